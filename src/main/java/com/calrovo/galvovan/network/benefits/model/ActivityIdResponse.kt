/*
 * Wraps an activity's data with its outcome; Gson fills activityDataResponse from either a data or
 * an activityDataResponse key.
 */
package com.calrovo.galvovan.network.benefits.model

import com.google.gson.annotations.SerializedName

data class ActivityIdResponse(
    val id: String,
    @SerializedName(
        value = "data",
        alternate = ["activityDataResponse"]
    ) val activityDataResponse: ActivityDataResponse,
    val outcome: String,
    val rewardValue: String?,
    val log: String?
)
