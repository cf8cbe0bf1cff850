package com.calrovo.galvovan.healthconnect.bundle

import java.time.LocalDateTime

/**
 * Represents a health connect sleep segment.
 * It consists of a start time, an end time, and the sleep stage of that segment.
 *
 * @property startTime The date and time of when the segment begins.
 * @property stage The sleep stage of this specific segment.
 * @property endTime The date and time of when the segment ends.
 */
data class HealthConnectSleepSegment (
    val startTime: LocalDateTime,
    val stage: HealthConnectSleepStage,
    val endTime: LocalDateTime,
)
