package com.evdedex.infra.messaging_ui.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Texts the conversation builds from values.
 */
object StringUtils {
    /**
     * The slot a consumer picked, e.g. "Mar 2, 2026 9:00 AM - 9:30 AM"; an end on another day
     * gives its date too, an end of zero or less is left out.
     */
    @JvmStatic
    fun createAppointmentSelectionMessage(startTime: Long, endTime: Long, dateFormat: String, timeFormat: String, locale: Locale): String {
        val date = SimpleDateFormat(dateFormat, locale)
        val time = SimpleDateFormat(timeFormat, locale)
        val start = Date(startTime)
        val text = StringBuilder(date.format(start)).append(' ').append(time.format(start))
        if (endTime > 0) {
            val end = Date(endTime)
            text.append(" - ")
            if (!sameDay(startTime, endTime)) {
                text.append(date.format(end)).append(' ')
            }
            text.append(time.format(end))
        }
        return text.toString()
    }

    private fun sameDay(first: Long, second: Long): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = first }
        val b = Calendar.getInstance().apply { timeInMillis = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }
}
