/*
 * Splits the time until a future date-time into whole days, leftover hours and leftover minutes.
 * Each part is taken from what the previous part leaves over. Each part gives a compact numeric
 * text and a plural-aware spoken text, and the parts that are above zero decide which templates
 * build the pair.
 */
package com.calrovo.galvovan.common.ui.util

import android.content.res.Resources
import com.calrovo.galvovan.common.ui.R
import java.time.Duration
import java.time.LocalDateTime

fun LocalDateTime.getDurationTillFutureDate(resources: Resources): DurationTillFutureDate {
    // Read the clock once so that every part is measured from the same instant.
    val today = LocalDateTime.now()
    // toDays truncates, so a target 2 days 3 hours 15 minutes ahead gives 2.
    val durationInDays = Duration.between(today, this).toDays()
    val durationInDaysString = resources.getQuantityString(R.plurals.x_days, durationInDays.toInt(), durationInDays.toInt())
    // Removing the whole days leaves endDate less than a day away, which keeps the hour count
    // below 24.
    val endDate = this.minusDays(durationInDays)
    val durationInHoursString = Duration.between(today, endDate).toHours().let {
        resources.getQuantityString(R.plurals.x_hours, it.toInt(), it.toInt())
    }
    // Removing the leftover hours as well leaves less than an hour, so the example above gives 15
    // minutes.
    val durationInMinutesString = Duration.between(today, endDate.minusHours(Duration.between(today, endDate).toHours())).toMinutes().let {
        resources.getQuantityString(R.plurals.x_minutes, it.toInt(), it.toInt())
    }
    val durationInHours = Duration.between(today, endDate).toHours()
    val durationInMinutes = Duration.between(today, endDate.minusHours(Duration.between(today, endDate).toHours())).toMinutes()

    // Branches run from most parts to fewest, so each later branch only sees cases where the
    // earlier parts were zero. A date already passed has no part above zero and falls through to
    // the less-than-a-minute text.
    return when {
        durationInDays > 0 && durationInHours > 0 && durationInMinutes > 0 -> {
            DurationTillFutureDate(
                resources.getString(R.string.day_hour_minute_left, durationInDays, durationInHours, durationInMinutes),
                resources.getString(R.string.x_x_x_left, durationInDaysString, durationInHoursString, durationInMinutesString)
            )
        }
        durationInHours > 0 && durationInMinutes > 0 -> {
            DurationTillFutureDate(
                resources.getString(R.string.hour_minute_left, durationInHours, durationInMinutes),
                resources.getString(R.string.x_x_left, durationInHoursString, durationInMinutesString)
            )
        }
        durationInDays > 0 && durationInMinutes > 0 -> {
            DurationTillFutureDate(
                resources.getString(R.string.day_minute_left, durationInDays, durationInMinutes),
                resources.getString(R.string.x_x_left, durationInDaysString, durationInMinutesString)
            )
        }
        durationInDays > 0 && durationInHours > 0 -> {
            DurationTillFutureDate(
                resources.getString(R.string.day_hour_left, durationInDays, durationInHours),
                resources.getString(R.string.x_x_left, durationInDaysString, durationInHoursString)
            )
        }
        // Reached only when both days and hours are zero.
        durationInMinutes > 0 -> {
            DurationTillFutureDate(
                resources.getString(R.string.minute_left, durationInMinutes),
                resources.getString(R.string.x_left, durationInMinutesString)
            )
        }
        durationInHours > 0 -> {
            DurationTillFutureDate(
                resources.getString(R.string.hour_left, durationInHours),
                resources.getString(R.string.x_left, durationInHoursString)
            )
        }
        durationInDays > 0 -> {
            DurationTillFutureDate(
                resources.getString(R.string.day_left, durationInDays),
                resources.getString(R.string.x_left, durationInDaysString)
            )
        }
        else -> DurationTillFutureDate(
            resources.getString(R.string.less_than_one_min),
            resources.getString(R.string.less_than_one_min)
        )
    }
}
