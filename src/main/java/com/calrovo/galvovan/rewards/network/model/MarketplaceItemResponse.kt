/*
 * Describes one marketplace item: its dates, feature flags, per-user exchange limits, coin cost,
 * display data, redemption history and activity links. Many fields are nullable, so callers check
 * them before use.
 */
package com.calrovo.galvovan.rewards.network.model

import java.time.LocalDateTime

/**
 * The dates are LocalDateTime, which holds no zone or offset. status and instanceType are plain
 * Strings, and no set of allowed values is checked.
 */
data class MarketplaceItemResponse(
    val id: String,
    val status: String,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime?,
    val isFeatured: Boolean,
    val isRecommended: Boolean,
    val featureStartDate: LocalDateTime?,
    val featureEndDate: LocalDateTime?,
    val perUserMax: Int,
    val numberOfExchangesLeftForUser: Int,
    val canParticipate: Boolean,
    val requiredCoins: Int?,
    val displayData: DisplayData,
    val redemptionHistory: List<RedemptionInfo>?,
    val isSpecialReward: Boolean?,
    val instanceType: String,
    val activityType: String?,
    val activityTypeUIText: String?,
    val activityCtaLink: String?,
    val activityCtaText: String?,
    val specificActivityName: String?,
    val hideFromUI: Boolean,
    val specificActivityId: String?
)
