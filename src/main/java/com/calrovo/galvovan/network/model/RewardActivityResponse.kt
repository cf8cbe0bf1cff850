/*
 * Carries one reward activity record: its reward detail, optional gift card data, and many status
 * and text fields.
 */
package com.calrovo.galvovan.network.model

import org.threeten.bp.LocalDateTime

/**
 * Nullable types mark values that may be absent; Date, reward, fulfillmentPersonalization and
 * isManualApproval must always be present.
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
    val fulfillmentPersonalization: List<String>,
    val isManualApproval: Boolean,
    val configurationStatus: String?,
    val completionReason: String?,
    val completionMsg: String?,
    val giftCardInfo: GiftCardInfo?,
    val zaldatixAwardType: String?,
    val isSpecialReward: Boolean?
)
