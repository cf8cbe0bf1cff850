package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

/**
 * Request object for adding an exemption slice.
 * @param activityId - The ID of the activity.
 * @param userId - Unique identifier associated with a user.
 * @param timestamp - Time of the request.
 * @param channel - The display channel.
 */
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
