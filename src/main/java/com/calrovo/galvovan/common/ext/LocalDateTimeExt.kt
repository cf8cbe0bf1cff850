package com.calrovo.galvovan.common.ext

import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import java.time.temporal.Temporal

/**
 * Returns seconds of difference between instance and input.
 */
fun LocalDateTime.differenceSeconds(other: LocalDateTime): Long {
    // Both values use UTC, so no zone shift applies. The result is positive when this is later.
    // For example, 10:00:30 minus 10:00:00 gives 30.
    return this.toEpochSecond(ZoneOffset.UTC) - other.toEpochSecond(ZoneOffset.UTC)
}

/**
 * Extension function for [Temporal] to retrieve a short localized date string representation.
 */
fun Temporal.toSimpleDateString(): String {
    // The output depends on the default locale. The receiver must have date fields: a LocalDate
    // works, but an Instant fails to format.
    val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
    return formatter.format(this)
}

/**
 * Extension function for [LocalDateTime] to retrieve epoch millis in the system default zone, truncated to seconds
 */
fun LocalDateTime.toEpochMillis(): Long {
    // Sub-second parts are dropped, so 12:00:00.750 gives the same millis as 12:00:00. The result
    // shifts with the device's zone.
    return atZone(ZoneId.systemDefault()).toEpochSecond() * ChronoUnit.SECONDS.duration.toMillis()
}

/**
 * Extension function for [LocalDate] to retrieve epoch millis for midnight UTC of the date
 */
fun LocalDate.toEpochMillis(): Long {
    // This ignores the system zone. For example, 1970-01-02 is epoch day 1, giving 86,400,000.
    return this.toEpochDay() * ChronoUnit.DAYS.duration.toMillis()
}

/**
 *  Formats the date as MMM. dd, yyyy
 */
fun LocalDateTime.toShortMonthFormat(): String = this.format(DateTimeFormatter.ofPattern("MMM. dd, yyyy"))

/**
 * Check If this date is today's date.
 */
fun LocalDate.isToday(): Boolean {
    // Today is taken in the system default zone.
    val today = LocalDate.now()
    // Comparing year, month and day together is the same as date equality.
    return (today.year == this.year
            && today.monthValue == this.monthValue
            && today.dayOfMonth == this.dayOfMonth)
}

/**
 * Returns true if this [LocalDateTime] would be less than a month away from now
 *
 * @return true/false
 */
val LocalDateTime.isLessThanAMonth: Boolean
    get() = Duration.between(LocalDateTime.now(), this).toDays() < 30

/**
 * Returns true if this [LocalDateTime] would be less than an hour away from now
 *
 * @return true/false
 */
fun LocalDateTime.isAnHourLeft(): Boolean =
    Duration.between(LocalDateTime.now(), this).toMinutes() < 60

/**
 * Returns date in this format MM/dd/yy
 *
 * @return date in this format MM/dd/yy
 */
fun LocalDateTime.toMonthDateYear(): String {
    val formatter =
        DateTimeFormatter.ofPattern("MM/dd/yy")
    return this.format(formatter)
}

/**
 * Returns date in this format MM/dd/yyyy
 *
 * @receiver [LocalDateTime]
 * @return date in this format MM/dd/yyyy
 */
fun LocalDateTime.toMonthDateFullYear(): String {
    val formatter =
        DateTimeFormatter.ofPattern("MM/dd/yyyy")
    return this.format(formatter)
}

fun LocalDate.toMonthDateFullYear(): String {
    val formatter =
        DateTimeFormatter.ofPattern("MM/dd/yyyy")
    return this.format(formatter)
}
