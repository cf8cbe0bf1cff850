/*
 * Holds repeat progress and reward figures for a repeatable activity, pairing each BigDecimal
 * amount with a ready-made display string; every field is nullable.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import java.math.BigDecimal
import java.time.LocalDateTime

data class PORepeatableActivityInfoData(
    val repeatCount: Int?,
    val completedCount: Int?,
    val allCompletedDates: List<LocalDateTime>?,
    val canRepeatNow: Boolean?,
    val repeatUntilRewardAmount: BigDecimal?,
    val repeatUntilRewardAmountDisplay: String?,
    val rewardAmountEarned: BigDecimal?,
    val rewardAmountEarnedDisplay: String?
)
