package com.calrovo.galvovan.devices.network.model

import java.time.LocalDateTime

/**
 * timeInBedInMinutes defaults to 0.0; the later parameters have no defaults, so pass them by name
 * to skip it.
 */
data class SleepDataRequest(
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
    val timeInBedInMinutes: Double = 0.0,
    val source: String?,
    val partner: String,
    val mobilePartner: String?,
    val sleepLevelEntry: List<SleepLevelEntry>?
)
