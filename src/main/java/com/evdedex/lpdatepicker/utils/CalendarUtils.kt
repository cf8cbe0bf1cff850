package com.evdedex.lpdatepicker.utils

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal fun Calendar.getDayOfWeek(context: Context): String {
    return SimpleDateFormat("EEEE", context.getLocale()).format(time)
}

internal fun Calendar.getDateText(format: String, context: Context): String {
    return SimpleDateFormat(format, context.getLocale()).format(time)
}

internal fun Calendar.getMonthText(context: Context): String {
    return SimpleDateFormat("MMMM", context.getLocale()).format(time)
}

/**
 * Uses the default time zone and locale.
 */
internal fun getCalendarDate(tsm: Long): Calendar {
    return Calendar.getInstance().apply {
        timeInMillis = tsm
    }
}

/**
 * Returns the month names selectable in currentDate's year. Example: minDate in April of year Y
 * and maxDate in February of Y+2. Current year Y gives April to December, Y+2 gives January to
 * February, and Y+1 gives all twelve. When min and max share a year, currentDate is ignored.
 */
internal fun getMonthRange(
    minDate: Calendar,
    maxDate: Calendar,
    currentDate: Calendar,
    context: Context
): List<String> {
    val monthNames: List<String> = getMonthNameList(context)
    val resultMonthNames: MutableList<String> = mutableListOf()
    /*
    Check if there is only one year to actually spin between.
     */
    val indices = if (minDate.get(Calendar.YEAR) == maxDate.get(Calendar.YEAR)) {
        (minDate.get(Calendar.MONTH)..maxDate.get(Calendar.MONTH)).toMutableList()
    } else {
        when {
            /*
            if minDate(selectable calendar start date) year is equal to
            currentYear (currentDate), then only show months starting from
            minDate. Example, if minDate is in April and currentDate is
            also in the same year, only show months from April to December.
             */
            minDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR) -> {
                (minDate.get(Calendar.MONTH)..Calendar.DECEMBER).toMutableList()
            }

            /*
            if last selectable date year is equal to currentDate year, then show months until this
             */
            maxDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR) -> {
                (Calendar.JANUARY..maxDate.get(Calendar.MONTH)).toMutableList()
            }

            /*
            Else, show the whole year.
             */
            else -> {
                return monthNames
            }
        }
    }

    indices.forEach { index ->
        monthNames[index].let {
            resultMonthNames.add(it)
        }
    }

    return resultMonthNames
}

internal fun getYearRange(minDate: Calendar, maxDate: Calendar): List<Int> {
    return (minDate.get(Calendar.YEAR)..maxDate.get(Calendar.YEAR)).toList()
}

internal fun getMonthNameList(context: Context): List<String> {
    val monthNames: MutableList<String> = mutableListOf()
    val calendar: Calendar = Calendar.getInstance().apply {
        set(Calendar.MONTH, Calendar.JANUARY)
    }
    (0 until 12).forEach { _ ->
        monthNames.add(calendar.getMonthText(context))
        // add clamps the day to the month's length, so even starting from day 31 each step moves
        // exactly one month.
        calendar.add(Calendar.MONTH, 1)
    }

    return monthNames
}

internal fun getDayOfWeekNameList(context: Context): List<String> {
    val dayOfWeekNames: MutableList<String> = mutableListOf()
    // The five-letter pattern gives the narrow day name, usually a single letter.
    val sdf = SimpleDateFormat("EEEEE", context.getLocale())
    val dayList = arrayOf(
        Calendar.SUNDAY,
        Calendar.MONDAY,
        Calendar.TUESDAY,
        Calendar.WEDNESDAY,
        Calendar.THURSDAY,
        Calendar.FRIDAY,
        Calendar.SATURDAY
    )

    val calendar = Calendar.getInstance()

    (0 until 7).forEach { index ->
        calendar.set(Calendar.DAY_OF_WEEK, dayList[index])
        sdf.format(calendar.time).let { date ->
            dayOfWeekNames.add(date)
        }
    }
    return dayOfWeekNames
}

/**
 * Takes the first entry of the configuration's locale list; Configuration.getLocales needs API 24.
 */
internal fun Context.getLocale(): Locale {
    return resources.configuration.locales.get(0)
}
