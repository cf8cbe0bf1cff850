/*
 * Turns a list of dated time slots into a lookup from "yyyy-MM-dd" day keys to display-formatted
 * times, so the picker only allows days that have slots and can list each day's times. Keys from
 * the JSON are used as given, while lookups format the query date in the model's time zone.
 */
package com.gardafen.members.sdk.data.calendar

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import org.json.JSONObject

class TimeSlotCalendarModel(fieldData: JSONObject, timezone: TimeZone) : CalendarDataModel(fieldData, timezone) {

    val timeFormat: DateFormat = SimpleDateFormat.getTimeInstance(DateFormat.SHORT)
    private val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
    private val timesMap = LinkedHashMap<String, List<String>>()

    init {
        timeFormat.timeZone = timezone
        dateFormat.timeZone = timezone

        val timeSlots = fieldData.getJSONArray("time_slots")
        val dateSlotsCount = timeSlots.length()
        for (i in 0..dateSlotsCount - 1) {
            val timeSlot = timeSlots.getJSONObject(i)
            val timesForDay = mutableListOf<String>()

            val timesRawArray = timeSlot.getJSONArray("times")
            val timesForDayCount = timesRawArray.length()
            for (j in 0..timesForDayCount - 1) {
                //convert time to formatted string
                val timeString = timeFormat.format(iso8601Format.parse(timesRawArray.getString(j)))
                timesForDay.add(timeString)
            }

            //read date
            val dateString = timeSlot.getString("date")

            //append date and times to the map
            timesMap.put(dateString, timesForDay)
        }
    }

    fun getTimesForDay(date: Date): List<String>? {
        val dateKey = dateFormat.format(date)

        // Null means the day has no slots.
        return timesMap.get(dateKey)
    }

    override fun isDateSelectable(date: Date): Boolean {
        val dateKey = dateFormat.format(date)
        return timesMap.containsKey(dateKey)
    }
}
