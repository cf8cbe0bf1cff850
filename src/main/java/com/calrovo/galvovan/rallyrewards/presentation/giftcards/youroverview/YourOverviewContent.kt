/*
 * Immutable panel state; defaults keep the panel hidden and blank.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.youroverview

data class YourOverviewContent(
    val isVisible: Boolean = false,
    val giftCardDollarsEarned: String = "",
    val balanceAvailable: String = "",
)
