/*
 * Parsed state of a repeatable reward activity: allowed versus completed repeats, completion
 * times, whether another repeat is open now, and reward amounts.
 */
package com.calrovo.galvovan.network.rewards.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.time.LocalDateTime

/**
 * Each reward amount arrives twice, as a nullable BigDecimal for exact arithmetic and as a
 * nullable preformatted string for display, so either one may be missing on its own.
 */
data class PORepeatableActivityInfoResponse(
    @SerializedName(value = "repeatCount")
    val repeatCount: Int,
    @SerializedName(value = "completedCount")
    val completedCount: Int,
    @SerializedName(value = "allCompletedDates")
    val allCompletedDates: List<LocalDateTime>,
    @SerializedName(value = "canRepeatNow")
    val canRepeatNow: Boolean,
    @SerializedName(value = "repeatUntilRewardAmount")
    val repeatUntilRewardAmount: BigDecimal?,
    @SerializedName(value = "repeatUntilRewardAmountDisplay")
    val repeatUntilRewardAmountDisplay: String?,
    @SerializedName(value = "rewardAmountEarnedDisplay")
    val rewardAmountEarnedDisplay: String?,
    @SerializedName(value = "rewardAmountEarned")
    val rewardAmountEarned: BigDecimal?
)
