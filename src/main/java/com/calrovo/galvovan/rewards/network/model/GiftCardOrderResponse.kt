/*
 * Carries the outcome of a gift card order call, with nullable extra detail.
 */
package com.calrovo.galvovan.rewards.network.model

data class GiftCardOrderResponse(
    val success: Boolean,
    val message: String?,
    val requestSavedAndWillBeRetried: Boolean?,
    val giftCardOrder: GiftCardResponse?
)
