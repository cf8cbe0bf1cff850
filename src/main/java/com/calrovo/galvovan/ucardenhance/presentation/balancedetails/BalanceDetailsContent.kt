/*
 * Immutable screen state for the balance details view; its defaults describe a hidden, empty
 * screen with no earn-more section.
 */
package com.calrovo.galvovan.ucardenhance.presentation.balancedetails

import com.calrovo.galvovan.ucardenhance.presentation.hub.LearnItem

/**
 * The fragment only sets the toolbar title and compose content when showContent is true, so the
 * other fields matter only once it is set.
 */
data class BalanceDetailsContent(
    val showContent: Boolean = false,
    val title: String = "",
    val showMessageError: Boolean = false,
    val messageError: String = "",
    val balanceAmount: String = "",
    val expiredDate: String = "",
    val description: String = "",
    val showProductScannerBtn: Boolean = false,
    val productScannerOnClick: () -> Unit = {},
    val shoppingListTitle: String = "",
    val shoppingItemList: List<LearnItem> = listOf(),
    val earnMoreSectionContent: EarnMoreSectionContent? = null
)
