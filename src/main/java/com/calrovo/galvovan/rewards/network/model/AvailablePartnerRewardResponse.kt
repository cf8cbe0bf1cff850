/*
 * Holds one partner reward as Gson reads it from JSON, each property bound to the key in its
 * SerializedName annotation; the nested reward type, disclaimer, template, alternative copy and
 * per-user caps are their own response types.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

/**
 * The nullable properties may be missing from the payload, while id, maxRedemption,
 * textBrightness, ctaType, ctaValue, start and end are declared non-null. Only eligibility and
 * isSpecialReward default to null when the class is built directly in Kotlin.
 */
data class AvailablePartnerRewardResponse(
    @SerializedName("id") val id: String,
    @SerializedName("rewardType") val rewardType: RewardTypeResponse?,
    @SerializedName("disclaimerData") val disclaimerData: DisclaimerResponse?,
    @SerializedName("maxRedemption") val maxRedemption: Int,
    @SerializedName("textBrightness") val textBrightness: String,
    @SerializedName("ctaType") val ctaType: String,
    @SerializedName("ctaValue") val ctaValue: String,
    @SerializedName("start") val start: LocalDateTime, // start date
    @SerializedName("end") val end: LocalDateTime, // end date
    @SerializedName("startDateValidation") val startDateValidation: LocalDateTime?,
    @SerializedName("templateData") val templateData: RewardTemplateResponse?,
    @SerializedName("alternative") val alternative: DisplayStringCopyResponse?,
    @SerializedName("parentActivityId") val parentActivityId: String?,
    @SerializedName("eligibility") val eligibility: String? = null,
    @SerializedName("isSpecialReward") val isSpecialReward: Boolean? = null,
    @SerializedName("requiredCoins") val requiredCoins: Int?,
    @SerializedName("perUserCaps") val perUserCaps: PerUserCapsResponse?
)
