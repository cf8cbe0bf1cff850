/*
 * Marks one stretch of time, from start to end, with a single sleep stage.
 */
package com.calrovo.galvovan.googlefit.client

import java.time.LocalDateTime

public data class SleepSegment(
    val startTime: LocalDateTime,
    val stage: SleepStage,
    val endTime: LocalDateTime
)
