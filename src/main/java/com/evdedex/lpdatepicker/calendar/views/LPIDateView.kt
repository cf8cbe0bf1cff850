/*
 * Defines the states a calendar day cell can be in, a click callback that passes the tapped day,
 * and a helper that turns a Calendar into a numeric key.
 */
package com.evdedex.lpdatepicker.calendar.views

import android.view.View

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

interface LPIDateView {
    enum class DateState {
        HIDDEN, DISABLE, SELECTABLE,
        START, END, MIDDLE, START_END_SAME
    }

    interface OnDateClickListener {
        fun onDateClicked(v: View, date: Calendar)
    }

    companion object {
        /**
         * Formats year, month, day, hour and minute as one run of digits and parses it, so any two
         * Calendars within the same minute get the same key.
         */
        fun getContainerKey(cal: Calendar): Long {
            val inputFormat = SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault())
            val inputDate = inputFormat.format(cal.time)
            return java.lang.Long.parseLong(inputDate)
        }
    }
}
