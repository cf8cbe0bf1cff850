/*
 * Records one redemption transaction with its exchange count, optional discount codes, expiry,
 * coins spent and date.
 */
package com.calrovo.galvovan.rewards.network.model

import java.time.LocalDateTime

data class RedemptionInfo(
    val transactionId: String,
    val numberOfExchanges: Int,
    val discountCodesAndUrls: List<DiscountCodeAndUrl>?,
    val expiresOn: LocalDateTime?,
    val coinsSpent: Int?,
    val transactionDate: LocalDateTime
)
