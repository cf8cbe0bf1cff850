/*
 * Holds the tabs, selected tab index and redeemed total, all defaulted.
 */
package com.calrovo.galvovan.choicerewards.presentation.transactionhistory.model

data class TransactionHistoryContent(
    val tabs: List<ChoiceTransactionTab> = listOf(),
    val selectedTab: Int = 0,
    val totalAmountRedeemed: String = ""
)
