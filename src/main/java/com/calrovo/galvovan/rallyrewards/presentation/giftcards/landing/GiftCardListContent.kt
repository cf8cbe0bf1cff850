/*
 * Immutable state for the gift card landing screen; nothing shows unless isVisible is true, and
 * giftCardList has no default and may be null.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing

data class GiftCardListContent(
    val isVisible: Boolean = false,

    val balance: String = "",
    val coinsBalance: String = "",

    val showCart: Boolean = false,

    val cartValue: String = "",

    val message: String = "",

    val giftCardList: com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.GiftCardListContent?,

    val totalAmount: Int = 0,

    val yourOverviewContentDescription: String = ""
)
