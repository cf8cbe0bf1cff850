/*
 * Holds one sweepstake instance as received: its active window as start and end LocalDateTime
 * values, its coin cost in requiredCoins, and nested per-user caps and template data.
 */
package com.calrovo.galvovan.rewards.network.model

import com.calrovo.galvovan.network.rewards.model.CallToActionDataResponse
import java.time.LocalDateTime

/**
 * maxRedemption, numRemainingItems, ctaData, overlayData, activityKind and specificActivityName
 * are nullable and may be absent; every other field, including isSpecialReward, is non-null.
 */
data class SweepstakeInstanceResponse(
    val id: String,
    val rewardType: String,
    val configuration: String,
    val start: LocalDateTime,
    val end: LocalDateTime,
    val requiredCoins: Int,
    val maxRedemption: Int?,
    val sponsor: String,
    val fulfillmentType: String,
    val textBrightness: String,
    val eligibility: String,
    val denomination: String,
    val perUserCaps: PerUserCapsResponse,
    val templateData: RewardTemplateResponse,
    val ctaData: CallToActionDataResponse?,
    val overlayData: OverlayDataResponse?,
    val numRemainingItems: Int?,
    val activityKind: String?,
    val specificActivityName: String?,
    val isSpecialReward: Boolean
)
