/*
 * Wraps the list of reminder times under the JSON key daysOfTheWeek.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class MissionRemindersResponse(@SerializedName("daysOfTheWeek") val daysOfTheWeek: List<MissionReminderDayResponse>)
