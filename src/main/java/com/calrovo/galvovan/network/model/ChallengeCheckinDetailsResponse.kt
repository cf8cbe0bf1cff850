/*
 * Holds the check-in settings that Gson reads back from the server, together with the challenge's
 * activity details, which arrive under the key activityInfo.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike the request form, dailyEntryCap is a non-null Int here.
 */
data class ChallengeCheckinDetailsResponse(
    @SerializedName("activityInfo")
    val challengeActivity: ChallengeActivityResponse,
    @SerializedName("allowManualCheckin")
    val allowManualCheckin: Boolean,
    @SerializedName("checkinMethods")
    val checkinMethods: List<String>,
    @SerializedName("dailyEntryCap")
    val dailyEntryCap: Int,
    @SerializedName("isDualCheckinAllowed")
    val isDualCheckinAllowed: Boolean,
    @SerializedName("scoringMethod")
    val scoringMethod: String
)
