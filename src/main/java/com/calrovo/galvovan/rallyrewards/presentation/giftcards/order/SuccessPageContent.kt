/*
 * Holds the success screen's message and the ordered cards; the card list may be null.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.order

import com.calrovo.galvovan.rallyrewards.presentation.giftcards.GiftCardOrderInfo

data class SuccessPageContent(
    val message: String,
    val giftCardsOrdered: List<GiftCardOrderInfo>?
)
