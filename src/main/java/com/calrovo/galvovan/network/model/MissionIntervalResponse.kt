/*
 * One period of a mission run, with its start and end, outcome and check-ins.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

/**
 * The JSON keys start and end bind to startDate and endDate.
 */
data class MissionIntervalResponse(
  @SerializedName("id") val id: Int,
  @SerializedName("start") val startDate: LocalDateTime,
  @SerializedName("end") val endDate: LocalDateTime,
  @SerializedName("status") val status: MissionIntervalStatusResponse,
  @SerializedName("checkIns") val checkIns: List<MissionCheckInResponse>
)
