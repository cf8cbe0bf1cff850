/*
 * Request body recording an exemption slice for one user and activity, with Gson writing each
 * field under its listed name.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

data class StrideAddExemptionSliceRequest(
    @SerializedName("activityId")
    val activityId: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("timestamp")
    val timestamp: LocalDateTime,
    @SerializedName("channel")
    val channel: String
)
