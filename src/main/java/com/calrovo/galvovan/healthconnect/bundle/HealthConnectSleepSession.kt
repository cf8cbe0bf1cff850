package com.calrovo.galvovan.healthconnect.bundle

import java.time.LocalDateTime

/**
 * Represents a health connect sleep session.
 * It contains the start and end times of the session, a list of sleep segments,
 * and optional metadata about the session.
 *
 * @property startTime The date and time of when the entire session begins.
 * @property endTime The date and time of when the entire session ends.
 * @property segments A list of sleep segments that make up this session.
 * @property metaData Additional metadata associated with the sleep session.
 */
data class HealthConnectSleepSession (
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
    val segments: List<HealthConnectSleepSegment>?,
    val metaData: MetaData?,
)
