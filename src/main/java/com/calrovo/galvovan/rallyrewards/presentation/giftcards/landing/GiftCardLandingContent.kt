/*
 * Holds the gift card landing state: visibility, an optional banner, cart text and the gift card
 * lists. Every field except giftCardList has a default, so callers must always supply that one.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing

import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.GiftCardListContent
import com.calrovo.galvovan.rewards.common.ui.view.BannerContent

data class GiftCardLandingContent(
    val isVisible: Boolean = false,
    val bannerContent: BannerContent? = null,
    val showCart: Boolean = false,
    val cartValue: String = "",
    val cartContentDescription: String = "",
    val message: String = "",
    val giftCardList: GiftCardListContent?,
    val yourOverviewContentDescription: String = ""
)
