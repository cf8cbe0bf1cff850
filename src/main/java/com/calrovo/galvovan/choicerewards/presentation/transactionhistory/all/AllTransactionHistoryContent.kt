/*
 * Holds the transaction rows to show and whether the empty message replaces them.
 */
package com.calrovo.galvovan.choicerewards.presentation.transactionhistory.all

import com.calrovo.galvovan.items.Item

data class AllTransactionHistoryContent(
    val list: List<Item<*>>,
    val showEmptyView: Boolean = false
)
