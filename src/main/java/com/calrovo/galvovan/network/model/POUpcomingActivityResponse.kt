/*
 * Gson builds this from JSON as one date window holding the activities listed inside it.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

data class POUpcomingActivityResponse(
    @SerializedName("start")
    val startDate: LocalDateTime,
    @SerializedName("end")
    val endDate: LocalDateTime,
    @SerializedName("activities")
    val activities: List<POActivityResponse>
)
