/*
 * Describes one reward activity: its sponsor, status, dates, reward detail, optional gift card and
 * completion data.
 */
package com.calrovo.galvovan.rewards.network.model

import java.time.LocalDateTime

/**
 * Only id, sponsor, Date, reward, fulfillmentPersonalization and isManualApproval are declared
 * non-null; every other field may be null.
 */
data class RewardActivityResponse(
    val id: String,
    val sponsor: String,
    val rewardStatus: String?,
    val enteredDate: LocalDateTime?,
    val Date: LocalDateTime,
    val activityKind: String?,
    val activityColl: String?,
    val claimCode: String?,
    val reward: RewardInstanceDetail,
    val sweepstakesWinner: String?,
    val sweepstakesWinnerDrawn: Boolean?,
    val fulfillmentPersonalization: List<String>,
    val isManualApproval: Boolean,
    val configurationStatus: String?,
    val completionReason: String?,
    val completionMsg: String?,
    val giftCardInfo: GiftCardInfo?,
    val zaldatixAwardType: String?,
    val isSpecialReward: Boolean?,
)
