/*
 * Holds the state the order summary screen renders: visibility, an info message, button
 * enablement, cart items and accessibility text.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.order

import com.calrovo.galvovan.items.Item

data class OrderSummaryContent(
    val isVisible: Boolean,
    val message: String = "",
    val isEnabledPlaceOrderButton: Boolean,
    val shoppingCartItems: List<Item<*>>? = null,
    val giftAmountDescriptionText: String,
    val summaryTotalLabelContentDescription: String,
)
