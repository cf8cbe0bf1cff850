/*
 * Bundles a mission summary with an optional mission run and an optional completed-missions count,
 * each bound to its JSON key.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class MissionResponse(
  @SerializedName("missionSummary") val missionSummary: MissionSummaryResponse,
  @SerializedName("missionInstance") val missionInstance: MissionInstanceResponse?,
  @SerializedName("completedMissions") val completedMissions: Int?
)
