/*
 * Pairs a redeemed gift card's id with its details, which may be null.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class RedeemedGiftCardData(val id: String, val giftCardInfo: RedeemedGiftCardInfoData?)
