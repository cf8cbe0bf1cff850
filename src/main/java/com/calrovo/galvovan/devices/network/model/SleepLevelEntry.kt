package com.calrovo.galvovan.devices.network.model

import java.time.LocalDateTime

/**
 * Times carry no zone or offset; sleepType is free text, unchecked here.
 */
data class SleepLevelEntry(
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
    val sleepType: String
)
