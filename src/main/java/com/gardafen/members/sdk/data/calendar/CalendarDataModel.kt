/*
 * Parses a field's start_date and end_date strings into Calendars and gives subclasses a hook that
 * decides which dates can be picked. The ISO 8601 format is created before the init block runs, so
 * parseDate can use it. Both Calendars are then switched to the model's time zone.
 */
package com.gardafen.members.sdk.data.calendar

import com.gardafen.members.sdk.utils.CalendarUtils
import com.gardafen.members.sdk.utils.Logger

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import org.json.JSONObject

/**
 * Base class for Calendar Widgets' data models
 */
open class CalendarDataModel(fieldData: JSONObject, val timezone: TimeZone) {

    val startDate: Calendar
    val endDate: Calendar

    val iso8601Format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")

    init {
        startDate = parseDate(fieldData.optString("start_date"), false)
        endDate = parseDate(fieldData.optString("end_date"), true)

        iso8601Format.timeZone = TimeZone.getTimeZone("UTC")
        startDate.timeZone = timezone
        endDate.timeZone = timezone
    }

    private fun parseDate(dateString: String?, isEndDate: Boolean): Calendar {
        val calendar = Calendar.getInstance()
        // Missing or blank text yields the current moment, for the start and the end alike.
        if (dateString.isNullOrBlank()) {
            return calendar
        }

        val sanitizedDateString = CalendarUtils.removeTimezoneSemicolon(dateString)
        try {
            calendar.time = iso8601Format.parse(sanitizedDateString)!!
        } catch (pe: ParseException) {
            Logger.TDLogE(this, "Failed to parse calendar date: $sanitizedDateString")
            // After a parse failure the calendar still holds the current time; only the end date
            // is moved one week later, which leaves a range from now to now plus 7 days when both
            // dates fail.
            if (isEndDate) {
                calendar.add(Calendar.WEEK_OF_YEAR, 1)
            }
        }

        return calendar
    }

    /**
     * The base rule accepts every date; subclasses narrow it.
     */
    open fun isDateSelectable(date: Date) = true
}
