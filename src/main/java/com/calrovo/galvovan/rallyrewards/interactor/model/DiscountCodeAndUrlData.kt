/*
 * Pairs a discount code with a fulfillment URL that may be null.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class DiscountCodeAndUrlData(
    val code: String,
    val fulfillmentUrl: String?
)
