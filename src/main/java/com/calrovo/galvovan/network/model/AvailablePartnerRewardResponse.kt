/*
 * Holds one partner reward offer as Gson reads it from JSON. Each property is bound to the JSON
 * key of the same name through @SerializedName, so renaming a Kotlin property leaves the wire
 * format unchanged. Nested objects such as the reward type, disclaimer and template data are
 * parsed into their own response classes.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

/**
 * Nullable properties cover keys the server may leave out. The start and end values are
 * LocalDateTime values with no zone or offset.
 */
data class AvailablePartnerRewardResponse(
    @SerializedName("id") val id: String,
    @SerializedName("rewardType") val rewardType: RewardTypeResponse,
    @SerializedName("disclaimerData") val disclaimerData: DisclaimerResponse,
    @SerializedName("maxRedemption") val maxRedemption: Int,
    @SerializedName("textBrightness") val textBrightness: String,
    @SerializedName("ctaType") val ctaType: String,
    @SerializedName("ctaValue") val ctaValue: String,
    @SerializedName("start") val start: LocalDateTime,
    @SerializedName("end") val end: LocalDateTime,
    @SerializedName("templateData") val templateData: RewardTemplateResponse,
    @SerializedName("alternative") val alternative: DisplayStringCopyResponse?,
    @SerializedName("parentActivityId") val parentActivityId: String?,
    @SerializedName("eligibility") val eligibility: String? = null,
    @SerializedName("isSpecialReward") val isSpecialReward: Boolean? = null,
    @SerializedName("requiredCoins") val requiredCoins: Int?,
    @SerializedName("perUserCaps") val perUserCaps: PerUserCaps?
)
