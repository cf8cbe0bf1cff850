/*
 * Gson-mapped JSON overview of a charity campaign: template info, start and end times, goals, a
 * running coin total and status flags.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

/**
 * Gson fills charityTemplate from the JSON key "info"; only totalUserContribution and
 * isSpecialReward are nullable, so those two may be absent.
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
