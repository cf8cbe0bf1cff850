/*
 * Gson model of repeat data: two integer counts, a list of completion times and a flag. Gson has
 * no built-in type adapter for threetenbp's LocalDateTime.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

data class PORepeatableActivityInfoResponse (
    @SerializedName("repeatCount")
    val repeatCount: Int,

    @SerializedName("completedCount")
    val completedCount: Int,

    @SerializedName("allCompletedDates")
    val allCompletedDates: List<LocalDateTime>,

    @SerializedName("canRepeatNow")
    val canRepeatNow: Boolean
)
