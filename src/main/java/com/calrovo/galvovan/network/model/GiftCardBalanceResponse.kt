/*
 * Pairs a success flag and message with details that may be null.
 */
package com.calrovo.galvovan.network.model

data class GiftCardBalanceResponse(
    val success: Boolean,
    val message: String,
    val details: GiftCardBalanceDetails?
)
