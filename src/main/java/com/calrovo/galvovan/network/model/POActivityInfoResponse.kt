package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Activity info response
 */
data class POActivityInfoResponse(
    @SerializedName("fulfillmentStatus")
    val fulfillmentStatus: PORewardActivityStatusResponse?,
    @SerializedName("isBonus")
    val isBonus: Boolean,
    @SerializedName("isAnyOneOfN")
    val isAnyOneOfN: Boolean,
    @SerializedName("numRequiredSubsToComplete")
    val numRequiredSubsToComplete: Int?,
    @SerializedName("attest")
    val attestation: AttestationResponse?,
    @SerializedName("rewardValue")
    val rewardValue: Int?,
    @SerializedName("activityType")
    val activityType: String?,
    @SerializedName("configId")
    val configId: String?,
    @SerializedName("canSubRepeatNow")
    val canSubRepeatNow: Boolean?,
    @SerializedName("turnaroundTime")
    val turnaroundTime: String?,
    @SerializedName("allocationType")
    val allocationType: String?,
    @SerializedName("awardMedia")
    val awardMedia: POAwardMediaResponse?,
    @SerializedName("awardType")
    val awardType: POAwardTypeResponse?,
    @SerializedName("fulfillmentMessage")
    val fulfillmentMessage: String?,
)
