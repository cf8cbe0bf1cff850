/*
 * Records a redemption with a required transaction date and id, while counts, expiry, coins spent
 * and discount data may each be null.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import org.threeten.bp.LocalDateTime

data class RedemptionInfoData(
    val transactionDate: LocalDateTime,
    val transactionId: String,
    val numberOfExchanges: Int?,
    val expiresOn: LocalDateTime?,
    val coinsSpent: Int?,
    val discountCodeAndUrlData: DiscountCodeAndUrlData?
)
