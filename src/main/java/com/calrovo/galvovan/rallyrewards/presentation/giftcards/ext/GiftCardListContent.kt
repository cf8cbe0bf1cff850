/*
 * Holds three nullable gift card lists, digital, physical and redeemed, each of which may be
 * absent.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext

data class GiftCardListContent(
    val digitalGiftCardContents: List<GiftCardContent>?,
    val physicalGiftCardContents: List<GiftCardContent>?,
    val redeemedGiftCardContents: List<GiftCardContent>?
)
