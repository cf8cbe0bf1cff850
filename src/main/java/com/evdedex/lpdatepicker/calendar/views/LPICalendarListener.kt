package com.evdedex.lpdatepicker.calendar.views

import java.util.Calendar

/**
 * Hears the dates picked on the calendar: the first date, then the whole range (start and end
 * are the same date for a single-date picker).
 */
interface LPICalendarListener {
    fun onFirstDateSelected(startDate: Calendar)
    fun onDateRangeSelected(startDate: Calendar, endDate: Calendar)
}
