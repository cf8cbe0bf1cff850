/*
 * Pairs a redemption id with its gift card details, which may be null.
 */
package com.calrovo.galvovan.network.model

data class RedeemedGiftCardResponse(
    val id: String,
    val giftCardInfo: RedeemedGiftCardInfoResponse?
)
