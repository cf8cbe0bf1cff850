/*
 * Holds one reward instance's detail as an immutable value, with generated equals, hashCode and
 * copy over every field.
 */
package com.calrovo.galvovan.network.model

import org.threeten.bp.LocalDateTime

/**
 * Only id, maxRedemption and textBrightness are non-null; start and end are LocalDateTime values
 * with no time zone.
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
    val perUserCaps: PerUserCaps?,
    val templateData: RewardTemplateResponse?,
    val alternative: String?,
    val ctaValue: String?,
    val ctaType: CtaType?,
    val parentActivityId: String?,
    val auctionDetails: CompletedAuctionDetails?,
    val isSpecialReward: Boolean?,
)
