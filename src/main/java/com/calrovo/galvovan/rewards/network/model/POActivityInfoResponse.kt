/*
 * Holds one rewards activity's settings and fulfillment state, as Gson reads them from JSON. Each
 * property takes its value from the JSON key named in its @SerializedName annotation, so the
 * Kotlin names can be changed without changing the wire format. The property attestation, for
 * example, is filled from the key "attest".
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import com.calrovo.galvovan.network.rewards.model.ActivityDetailsMetadataResponse
import com.calrovo.galvovan.network.rewards.model.AdditionalInfoResponse
import com.calrovo.galvovan.network.rewards.model.AttestationResponse
import com.calrovo.galvovan.network.rewards.model.POAwardMediaResponse
import com.calrovo.galvovan.network.rewards.model.POAwardTypeResponse
import com.calrovo.galvovan.network.rewards.model.PORewardActivityStatusResponse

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
    @SerializedName("priority")
    val priority: Int?,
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
    @SerializedName("additionalInfo")
    val additionalInfo: AdditionalInfoResponse,
    @SerializedName("persistCtaButton")
    val persistCtaButton: Boolean?,
    @SerializedName("completedButtonCtaName")
    val completedButtonCtaName: String?,
    @SerializedName("activityDetailsMetadata")
    val activityDetailsMetadata: ActivityDetailsMetadataResponse?
)
