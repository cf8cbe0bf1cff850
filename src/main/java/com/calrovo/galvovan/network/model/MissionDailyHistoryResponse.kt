/*
 * Carries one user's daily mission history between two zoned dates, parsed from JSON by Gson.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.ZonedDateTime

data class MissionDailyHistoryResponse(
    @SerializedName("missionId") val missionId: String,
    @SerializedName("userId") val userId: String,
    @SerializedName("startDay") val startDate: ZonedDateTime,
    @SerializedName("endDay") val endDate: ZonedDateTime,
    @SerializedName("history") val history: List<DailyHistory>,
)
