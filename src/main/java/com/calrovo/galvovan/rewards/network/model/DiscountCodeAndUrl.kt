/*
 * Model that pairs a required discount code with an optional fulfillment URL.
 */
package com.calrovo.galvovan.rewards.network.model

data class DiscountCodeAndUrl(
    val code: String,
    val fulfillmentUrl: String?,
)
