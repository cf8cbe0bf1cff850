/*
 * Wraps the gift card list, which may be null as well as empty.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

data class ChoiceGiftCardsData(
    val giftCards: List<ChoiceGiftCardData>?,
)
