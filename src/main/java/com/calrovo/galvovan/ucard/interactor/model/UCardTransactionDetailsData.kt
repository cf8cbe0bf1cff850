/*
 * Groups one transaction's date-time, total, type, distributor and debit or credit indicator with
 * its line items and a retailer that may be null.
 */
package com.calrovo.galvovan.ucard.interactor.model

import java.time.LocalDateTime

data class UCardTransactionDetailsData(
    val id: Long,
    val transactionDateTime: LocalDateTime,
    val transactionTotal: Double,
    val transactionType: String,
    val distributor: String,
    val debitCreditIndicator: DebitCreditIndicator,
    val items: List<UCardTransactionItemsData>,
    val retailer: UCardSolutranRetailerData?
)
