/*
 * One user's run of a mission as Gson reads it from JSON: identity, status, progress counters,
 * time zone, dates, intervals with check-ins, and reminders. The nullable fields are the ones the
 * JSON may leave out or send as null.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

/**
 * Each property binds to the JSON key in its SerializedName, so renaming a Kotlin property keeps
 * the wire format.
 */
data class MissionInstanceResponse(
  @SerializedName("id") val id: String,
  @SerializedName("missionId") val missionId: String,
  @SerializedName("userId") val userId: String,
  @SerializedName("username") val username: String,
  @SerializedName("status") val status: MissionStatusResponse,
  @SerializedName("dataSource") val dataSource: String?,
  @SerializedName("completedIntervals") val completedIntervals: Int,
  @SerializedName("lastDataAmount") val lastDataAmount: Int,
  @SerializedName("totalProgress") val totalProgress: Int,
  @SerializedName("timeZone") val timeZone: String,
  @SerializedName("start") val start: LocalDateTime,
  @SerializedName("lastDataUpdate") val lastDataUpdate: LocalDateTime?,
  @SerializedName("completionDate") val completionDate: LocalDateTime?,
  @SerializedName("isRejoin") val isRejoin: Boolean?,
  @SerializedName("intervals") val intervals: List<MissionIntervalResponse>,
  @SerializedName("reminders") val reminders: MissionRemindersResponse,
  @SerializedName("isFocused") val isFocused: Boolean?,
  @SerializedName("focusArea") val focusArea: String?
)
