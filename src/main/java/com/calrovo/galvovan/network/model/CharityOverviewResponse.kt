/*
 * Describes a charity campaign, with its template under the JSON key "info", start and end times,
 * goals, coin total and flags. Gson can fill start and end only if a LocalDateTime type adapter is
 * registered.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

/**
 * The trailing two fields are nullable, so JSON without them still parses, leaving them null.
 */
data class CharityOverviewResponse(
    @SerializedName("info")
    val charityTemplate: CharityTemplateResponse,
    @SerializedName("start")
    val start: LocalDateTime,
    @SerializedName("end")
    val end: LocalDateTime,
    @SerializedName("goals")
    val goals: List<CharityGoalResponse>,
    @SerializedName("currentCoinDonationTotal")
    val currentCoinDonationTotal: Int,
    @SerializedName("isComplete")
    val isComplete: Boolean,
    @SerializedName("bonusCharity")
    val bonusCharity: Boolean,
    @SerializedName("totalUserContribution")
    val totalUserContribution: Int?,
    @SerializedName("isSpecialReward")
    val isSpecialReward: Boolean?,
)
