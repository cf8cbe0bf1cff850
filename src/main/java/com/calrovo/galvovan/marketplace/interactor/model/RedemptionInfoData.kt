/*
 * Holds one redemption transaction: its date and id are required, and every other detail may be
 * null.
 */
package com.calrovo.galvovan.marketplace.interactor.model

import java.time.LocalDateTime

data class RedemptionInfoData(
    val transactionDate: LocalDateTime,
    val transactionId: String,
    val numberOfExchanges: Int?,
    val expiresOn: LocalDateTime?,
    val coinsSpent: Int?,
    val discountCodeAndUrlData: DiscountCodeAndUrlData?
)
