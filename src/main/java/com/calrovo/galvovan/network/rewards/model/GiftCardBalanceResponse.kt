/*
 * Wraps a success flag and message with balance details, which may be null.
 */
package com.calrovo.galvovan.network.rewards.model

data class GiftCardBalanceResponse(
    val success: Boolean,
    val message: String,
    val details: GiftCardBalanceDetails?,
)
