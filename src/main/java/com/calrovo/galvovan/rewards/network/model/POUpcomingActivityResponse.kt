/*
 * Response model for a window of upcoming activities with its start and end times.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import com.calrovo.galvovan.network.rewards.model.POActivityResponse

import java.time.LocalDateTime

data class POUpcomingActivityResponse(
    @SerializedName("start")
    val startDate: LocalDateTime,
    @SerializedName("end")
    val endDate: LocalDateTime,
    @SerializedName("activities")
    val activities: List<POActivityResponse>,
)
