/*
 * Pairs a redemption id with its optional gift card details.
 */
package com.calrovo.galvovan.rewards.network.model

data class RedeemedGiftCardResponse(
    val id: String,
    val giftCardInfo: RedeemedGiftCardInfoResponse?
)
