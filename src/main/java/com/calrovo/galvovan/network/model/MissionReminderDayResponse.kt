/*
 * One reminder time, given as day, hour and minute integers.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class MissionReminderDayResponse(
  @SerializedName("day") val day: Int,
  @SerializedName("hour") val hour: Int,
  @SerializedName("minute") val minute: Int
)
