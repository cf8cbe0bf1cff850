/*
 * Builds a date picker's model from field JSON: the inherited start and end bounds, hour limits, a
 * minute step, and paired placeholder and name arrays read from "selections". getTimeList turns a
 * chosen day into the list of time labels offered, clipped to the start or end time on the
 * boundary days. isDateSelectable limits picking to the days of the range.
 */
package com.gardafen.members.sdk.data.calendar

import com.gardafen.members.sdk.utils.Logger

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import org.json.JSONException
import org.json.JSONObject

class DatePickerCalendarModel(fieldData: JSONObject, timezone: TimeZone) : CalendarDataModel(fieldData, timezone) {

    private val timePickerTitle = fieldData.optString("time_picker_title")
    /**
     * When the JSON omits these keys, the defaults give a 0:00 to 23:00 window in 15-minute steps.
     */
    private val minHour = fieldData.optInt("min_hour", 0)
    private val maxHour = fieldData.optInt("max_hour", 23)
    private val minuteIncrement = fieldData.optInt("minute_increment", 15)

    lateinit var placeholders: Array<String>
    lateinit var nameValues: Array<String>

    init {
        try {
            val selections = fieldData.getJSONArray("selections")

            // both arrays are allocated up front, so a failing entry leaves the rest unset
            @Suppress("UNCHECKED_CAST")
            placeholders = arrayOfNulls<String>(selections.length()) as Array<String>
            @Suppress("UNCHECKED_CAST")
            nameValues = arrayOfNulls<String>(selections.length()) as Array<String>

            val length = selections.length()
            // Entries are read in order, so index i in both arrays refers to the same selection; a
            // missing key throws and stops the loop.
            for (i in 0 until length) {
                val selection = selections.getJSONObject(i)
                placeholders[i] = selection.getString("placeholder")
                nameValues[i] = selection.getString("name")
            }
        } catch (je: JSONException) {
            Logger.TDLogE(this, "Selections not found: $fieldData")
            Logger.TDLogE(this, je.message)
        }
    }

    fun getTimePickerTitle() = timePickerTitle

    fun getTimeList(selectedDay: Calendar): Array<String> {
        // Only the hour and minute come from these values; the date part is today's, and only the
        // formatted time is used afterwards.
        var startTime = if (isSameDay(selectedDay, startDate)) {
            LocalDateTime().withHourOfDay(startDate.get(Calendar.HOUR_OF_DAY)).withMinuteOfHour(startDate.get(Calendar.MINUTE))
        } else {
            LocalDateTime().withHourOfDay(minHour).withMinuteOfHour(0)
        }

        val endTime = if (isSameDay(selectedDay, endDate)) {
            LocalDateTime().withHourOfDay(endDate.get(Calendar.HOUR_OF_DAY)).withMinuteOfHour(endDate.get(Calendar.MINUTE))
        } else {
            LocalDateTime().withHourOfDay(maxHour).withMinuteOfHour(0)
        }

        val timeArr = ArrayList<String>()

        val dftm = DateTimeFormat.shortTime()

        // Both ends are inclusive: with minHour 9, maxHour 11 and a 15-minute step, this yields 9
        // labels from 9:00 through 11:00, in the locale's short time style.
        while ((startTime.isBefore(endTime)) or (startTime.isEqual(endTime))) {
            timeArr.add(startTime.toString(dftm))
            startTime = startTime.plusMinutes(minuteIncrement)
        }

        return timeArr.toTypedArray()
    }

    override fun isDateSelectable(date: Date): Boolean {
        // True when the date falls on the start's or the end's day of year, or lies strictly
        // between start and end; the day-of-year checks do not compare the year.
        val day = DateTime(date)
        return !(day.dayOfYear != startDate.get(Calendar.DAY_OF_YEAR) && day.dayOfYear != endDate.get(Calendar.DAY_OF_YEAR)
                && (!date.after(startDate.time) || !date.before(endDate.time)))
    }

    private fun isSameDay(day1: Calendar, day2: Calendar): Boolean {
        // Each Calendar's fields are read in that Calendar's own time zone.
        return day1.get(Calendar.DAY_OF_YEAR) == day2.get(Calendar.DAY_OF_YEAR) && day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR)
    }
}
