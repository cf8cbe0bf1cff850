package com.evdedex.lpappointmentscheduler.models

import org.json.JSONObject

/**
 * One slot of an appointment list: its times in milliseconds (an end of zero or less means none)
 * and what the card shows.
 */
data class AppointmentSlot(
    val id: String,
    val startTime: Long,
    val endTime: Long,
    val title: String?,
    val description: String?,
    val imageURL: String?
) {
    companion object {
        /** Reads a slot of a conversation message; missing texts stay null. */
        @JvmStatic
        fun fromJson(json: JSONObject) = AppointmentSlot(
            json.getString("id"),
            json.getLong("start"),
            json.optLong("end", 0L),
            json.optString("title").ifEmpty { null },
            json.optString("description").ifEmpty { null },
            json.optString("imageUrl").ifEmpty { null }
        )
    }
}
