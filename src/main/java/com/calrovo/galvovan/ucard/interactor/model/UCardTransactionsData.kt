/*
 * Holds transactions with a totalCount stored separately, not computed from the list size.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class UCardTransactionsData(
    val totalCount: Int,
    val transactions: List<UCardTransactionDetailsData>
)
