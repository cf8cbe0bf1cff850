package com.calrovo.galvovan.devices.network.model

import java.time.LocalDateTime

/**
 * One sleep session; levels is null when the session has no segments.
 */
data class SleepDataRequest(
    val startDateTime: LocalDateTime,
    val endDateTime: LocalDateTime,
    val deviceType: String?,
    val timeInBedMinutes: Double = 0.0,
    val dataSource: String,
    val sourceUserName: String?,
    val levels: List<SleepLevelEntry>?
)
