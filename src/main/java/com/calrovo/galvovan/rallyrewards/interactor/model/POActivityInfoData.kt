/*
 * Groups an activity's extra settings in one immutable value; among its twenty fields only
 * isBonus, isAnyOneOfN and additionalInfo are non-null.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

/**
 * isAnyOneOfN, allocationType and awardMedia are private, so only this class reads them, but they
 * still count in equality and copy.
 */
data class POActivityInfoData(
    val fulfillmentStatus: PORewardActivityStatusData?,
    val isBonus: Boolean,
    private val isAnyOneOfN: Boolean,
    val numRequiredSubsToComplete: Int?,
    val attestation: AttestationData?,
    val priority: Int?,
    val rewardValue: Int?,
    val activityType: String?,
    val configId: String?,
    val canSubRepeatNow: Boolean?,
    val turnaroundTime: String?,
    private val allocationType: String?,
    private val awardMedia: POAwardMediaData?,
    val awardType: POAwardTypeData?,
    val fulfillmentMessage: String?,
    val additionalInfo: AdditionalInfo,
    val activityDetailsMetadata: ActivityDetailsMetadata?,
    val persistCtaButton: Boolean?,
    val completedButtonCtaName: String?,
    val rewardFromSub: Boolean?
)
