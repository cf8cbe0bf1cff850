/*
 * Holds one reward instance's details as an immutable value, combining nested response types with
 * schedule, coin and call-to-action fields.
 */
package com.calrovo.galvovan.rewards.network.model

import com.calrovo.galvovan.network.model.CtaType

import java.time.LocalDateTime

/**
 * Only id, maxRedemption and textBrightness are non-nullable and must be supplied; every other
 * property accepts null, and equality and copy cover all of them.
 */
data class RewardInstanceDetail(
    val id: String,
    val rewardType: RewardTypeResponse?,
    val disclaimerData: DisclaimerData?,
    val configuration: String?,
    val start: LocalDateTime?,
    val end: LocalDateTime?,
    val requiredCoins: Int?,
    val maxRedemption: Int,
    val sponsor: String?,
    val fulfillmentType: String?,
    val textBrightness: String,
    val eligibility: String?,
    val denomination: String?,
    val perUserCaps: PerUserCapsResponse?,
    val templateData: RewardTemplateResponse?,
    val alternative: String?,
    val ctaValue: String?,
    val ctaDisplay: String?,
    val ctaType: CtaType?,
    val parentActivityId: String?,
    val auctionDetails: CompletedAuctionDetailsResponse?,
    val isSpecialReward: Boolean?,
)
