/*
 * Holds one line item's title and amount, both empty by default.
 */
package com.calrovo.galvovan.ucardenhance.presentation.transactions

data class TransactionItems(
    val title: String = "",
    val amount: String = ""
)
