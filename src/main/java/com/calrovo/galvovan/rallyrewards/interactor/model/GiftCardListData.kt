/*
 * Holds digital and physical BrandData lists beside redeemed cards; each list may be null.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class GiftCardListData(
    val digitalGiftCards: List<BrandData>?,
    val physicalGiftCards: List<BrandData>?,
    val redeemedGiftCards: List<RedeemedGiftCardData>?
)
