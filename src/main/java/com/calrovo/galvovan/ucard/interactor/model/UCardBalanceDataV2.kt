/*
 * Balance snapshot with overall and rewards totals, purse entries, and a zone-less LocalDateTime
 * stamp.
 */
package com.calrovo.galvovan.ucard.interactor.model

import java.time.LocalDateTime

data class UCardBalanceDataV2(
    val totalUCardBalance: Double,
    val totalUCardRewardsBalance: Double,
    val purses: List<UCardPurseDataV2>,
    val timeStamp: LocalDateTime,
)
