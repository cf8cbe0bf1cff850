package com.evdedex.infra.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Day arithmetic for message timestamps (ms), in the device's time zone.
 */
object DateUtils {
    @JvmStatic
    fun getBeginningOfDayTime(timestamp: Long): Long = Calendar.getInstance().apply {
        timeInMillis = timestamp
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private fun isDaysFromToday(timestamp: Long, days: Int): Boolean {
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }.timeInMillis
        return getBeginningOfDayTime(day) == getBeginningOfDayTime(timestamp)
    }

    @JvmStatic
    fun isToday(timestamp: Long): Boolean = isDaysFromToday(timestamp, 0)

    @JvmStatic
    fun isYesterday(timestamp: Long): Boolean = isDaysFromToday(timestamp, -1)

    @JvmStatic
    fun isTomorrow(timestamp: Long): Boolean = isDaysFromToday(timestamp, 1)

    /**
     * The timestamp in the given pattern; an empty pattern gives the locale's date format of the
     * given DateFormat style.
     */
    @JvmStatic
    fun getFormattedDate(pattern: String?, dateFormatStyle: Int, timestamp: Long): String {
        val format = if (pattern.isNullOrEmpty()) {
            DateFormat.getDateInstance(dateFormatStyle, Locale.getDefault())
        } else {
            SimpleDateFormat(pattern, Locale.getDefault())
        }
        return format.format(timestamp)
    }
}
