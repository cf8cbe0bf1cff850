/*
 * One gift card order record; its items are in orders, and only the last three fields may be null.
 */
package com.calrovo.galvovan.network.model

data class GiftCardResponse(
    val id: String,
    val userId: String,
    val requestId: String,
    val created: String,
    val status: String,
    val orders: List<OrderResponse>,
    val rallyClientName: String?,
    val planId: String?,
    val planEngine: String?,
)
