package com.evdedex.lpdatepicker.calendar.views

import java.util.Calendar

/**
 * Hears the calendar moving to another month page.
 */
interface LPICalendarPageChangedListener {
    fun onCalendarChanged(calendar: Calendar)
}
