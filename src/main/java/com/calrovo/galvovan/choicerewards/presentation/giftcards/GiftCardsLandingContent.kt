/*
 * Pairs the landing page title with the mixed list of items shown beneath.
 */
package com.calrovo.galvovan.choicerewards.presentation.giftcards

import com.calrovo.galvovan.items.Item

data class GiftCardsLandingContent(
    val pageTitle: String,
    private val showFilter: Boolean,
    val list: List<Item<*>>,
)
