/*
 * Describes one marketplace item as an immutable record that combines InstanceStatus and
 * InstanceType enums, a required start date with an optional end date, ImageData and optional
 * RedemptionInfoData.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import org.threeten.bp.LocalDateTime

/**
 * Many fields are nullable, so readers must handle a missing end date, required coins,
 * special-reward flag, redemption history and activity text or links.
 */
data class MarketplaceItemData(
    val id: String,
    val status: InstanceStatus,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime?,
    val isFeatured: Boolean,
    val isRecommended: Boolean,
    val isSpecialReward: Boolean?,
    val canParticipate: Boolean,
    val activityType: ActivityType?,
    val instanceType: InstanceType,
    val requiredCoins: Int?,
    val images: ImageData,
    val categories: List<String>,
    val hideFromUI: Boolean,
    val perUserMax: Int,
    val productName: String,
    val details: String,
    val fulfillmentUrl: String?,
    val codeUsageInstructions: String?,
    val redemptionHistory: RedemptionInfoData?,
    val activityTypeUIText: String?,
    val activityCtaLink: String?,
    val activityCtaText: String?,
    val legalTermsUrl: String?,
    val legalText: String?
)
