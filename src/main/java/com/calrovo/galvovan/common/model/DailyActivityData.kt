/*
 * One day's activity metrics; each metric defaults to zero, and equality compares the date and
 * every metric.
 */
package com.calrovo.galvovan.common.model

import java.time.LocalDate

data class DailyActivityData(
    val date: LocalDate,
    val steps: Int = 0,
    val meters: Float = 0f,
    val time: Int = 0,
    val floors: Double = 0.0,
    val milesPerHour: Double = 0.0,
    val moderateActiveMinutes: Int = 0,
    val vigorousActiveMinutes: Int = 0,
    val calories: Double = 0.0,
)
