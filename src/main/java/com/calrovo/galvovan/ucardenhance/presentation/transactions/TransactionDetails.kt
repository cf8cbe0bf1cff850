/*
 * Holds display-ready strings for one transaction, with its line items and a callback that
 * receives whether the chevron is now opened.
 */
package com.calrovo.galvovan.ucardenhance.presentation.transactions

import com.zaldatix.ditto.theme.DittoTextStyle

data class TransactionDetails(
    val title: String,
    val month: String,
    val transactionDateTime: String,
    val transactionAmount: String,
    val transactionAmountStyle: DittoTextStyle,
    val transactionId: String,
    val transactionType: String,
    val items: List<TransactionItems>,
    val onChevronClicked: (isOpened: Boolean) -> Unit
)
