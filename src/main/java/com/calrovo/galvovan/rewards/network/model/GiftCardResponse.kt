/*
 * Describes one gift card order record; only the last three fields, the client and plan values,
 * may be null.
 */
package com.calrovo.galvovan.rewards.network.model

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
