/*
 * Describes one sleep session; end time, segments and minutes in bed can be reassigned, while
 * start time and source are fixed.
 */
package com.calrovo.galvovan.googlefit.client

import java.time.LocalDateTime

public data class SleepSession(
    val startTime: LocalDateTime,
    var endTime: LocalDateTime,
    var segments: List<SleepSegment?>?,
    var timeInBedMinutes: Double,
    val source: String?
) {
}
