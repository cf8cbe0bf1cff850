/*
 * Records one redemption transaction; discount codes, expiry and coins spent may be null, while
 * transactionDate is declared non-null.
 */
package com.calrovo.galvovan.network.model

import org.threeten.bp.LocalDateTime

data class RedemptionInfo(
    val transactionId: String,
    val numberOfExchanges: Int,
    val discountCodesAndUrls: List<DiscountCodeAndUrl>?,
    val expiresOn: LocalDateTime?,
    val coinsSpent: Int?,
    val transactionDate: LocalDateTime
)
