/*
 * Gson model of repeatable-activity progress: counts, every completion timestamp and whether a
 * repeat is allowed now.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

/**
 * Every field is nullable, so absent keys come back as null rather than defaults.
 */
data class PORepeatableActivityInfoResponse(
    @SerializedName("repeatCount")
    val repeatCount: Int?,
    @SerializedName("completedCount")
    val completedCount: Int?,
    @SerializedName("allCompletedDates")
    val allCompletedDates: List<LocalDateTime>?,
    @SerializedName("canRepeatNow")
    val canRepeatNow: Boolean?
)
