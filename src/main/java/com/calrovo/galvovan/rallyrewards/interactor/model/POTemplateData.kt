/*
 * Holds a program template's display flags, texts and nested config objects as one immutable
 * value. It has no logic of its own, so every display choice is made by the code that reads these
 * properties.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

/**
 * Every parameter is required and has no default, so callers must pass null explicitly for any
 * absent value. The private properties can't be read from outside, but they still count in equals,
 * hashCode, toString and copy.
 */
data class POTemplateData(
    private val id: String,
    private val name: String,
    val title: String?,
    val description: String?,
    val showClientLogo: Boolean?,
    val showProgressBar: Boolean?,
    val customRewardType: String?,
    val displayActivityAmount: Boolean?,
    val showGiftCardBalance: Boolean?,
    private val status: POStatusData?,
    private val partner: String?,
    private val alternateDescription: String?,
    private val clients: List<String>?,
    private val affiliations: List<String>?,
    val customHeaders: POCustomHeadersData?,
    val customHeaderDescriptions: POCustomHeaderDescriptionsData?,
    val orderByPriority: Boolean?,
    val showPrimaryBonusTracker: Boolean?,
    val showPrimaryTotalTracker: Boolean?,
    val showAdditionalBonusTracker: Boolean?,
    val showTertiaryBonusTracker: Boolean?,
    val hidePlanEndDate: Boolean?,
    val employerRewardsAlternateText: String?,
    private val showUpcomingActs: Boolean?,
    val showExpiredActs: Boolean?,
    private val dateInfo: POTemplateDateInfoData?,
    val showWellnessAccount: Boolean?,
    private val clientLogoAltText: String?,
    val featuredRewardsConfig: POFeaturedRewardsConfigData?,
    val hideCompletedActivities: Boolean?,
    val webHasNewProgramOverview: Boolean?
)
