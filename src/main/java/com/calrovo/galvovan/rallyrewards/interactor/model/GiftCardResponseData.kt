/*
 * Describes a gift card record whose only publicly readable field is its nullable orders list.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class GiftCardResponseData(
    private val id: String,
    private val userId: String,
    private val requestId: String,
    private val created: String,
    private val status: String,
    val orders: List<OrderResponseData>?,
    private val rallyClientName: String?,
    private val planId: String?,
    private val planEngine: String?
)
