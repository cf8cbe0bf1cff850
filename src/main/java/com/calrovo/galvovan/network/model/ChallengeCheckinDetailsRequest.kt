/*
 * Carries a challenge's check-in settings as a Gson-serialized body, with each property written
 * under a JSON key that matches its name.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Here dailyEntryCap is a nullable Double.
 */
data class ChallengeCheckinDetailsRequest(
    @SerializedName("dailyEntryCap")
    val dailyEntryCap: Double?,
    @SerializedName("scoringMethod")
    val scoringMethod: String,
    @SerializedName("allowManualCheckin")
    val allowManualCheckin: Boolean,
    @SerializedName("checkinMethods")
    val checkinMethods: List<String>,
    @SerializedName("isDualCheckinAllowed")
    val isDualCheckinAllowed: Boolean,
)
