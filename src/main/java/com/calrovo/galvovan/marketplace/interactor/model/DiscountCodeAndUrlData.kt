/*
 * Holds a discount code together with a fulfillment URL that may be absent.
 */
package com.calrovo.galvovan.marketplace.interactor.model

data class DiscountCodeAndUrlData(
    val code: String,
    val fulfillmentUrl: String?,
)
