/*
 * Describes one marketplace item: its active and feature date windows, per-user exchange limits,
 * coin cost, display data, redemption history and a linked activity, with times held as threeten
 * LocalDateTime values.
 */
package com.calrovo.galvovan.network.model

import org.threeten.bp.LocalDateTime

/**
 * Of the dates, only startDate is required; endDate and both feature dates are nullable, as are
 * requiredCoins, redemptionHistory, isSpecialReward and every activity field, so each reader must
 * handle null for these.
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
