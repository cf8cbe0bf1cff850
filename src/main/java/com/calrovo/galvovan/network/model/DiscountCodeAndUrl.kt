/*
 * Pairs a required discount code with an optional fulfillment URL.
 */
package com.calrovo.galvovan.network.model

data class DiscountCodeAndUrl(val code: String, val fulfillmentUrl: String?)
