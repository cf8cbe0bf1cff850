/*
 * Holds transactions screen state. By default nothing is shown and there is no error. Transactions
 * are grouped as a list of lists of TransactionDetails.
 */
package com.calrovo.galvovan.ucardenhance.presentation.transactions

data class TransactionsContent (
    val showContent: Boolean = false,
    val showMessageError: Boolean = false,
    val messageError: String = "",
    val lastUpdatedTime: String = "",
    val totalBalanceTitle: String = "",
    val totalBalanceAmount: String = "",
    val transactions: List<List<TransactionDetails>> = listOf()
)
