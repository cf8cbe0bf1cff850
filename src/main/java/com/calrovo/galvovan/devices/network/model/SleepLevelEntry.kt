package com.calrovo.galvovan.devices.network.model

import java.time.LocalDateTime

/**
 * One stage inside a sleep session, level being a [SleepType] value.
 */
data class SleepLevelEntry(
    val startDateTime: LocalDateTime,
    val endDateTime: LocalDateTime,
    val level: String
)
