package com.calrovo.galvovan.devices.network.model

import java.time.LocalDateTime

/**
 * One workout from a phone source; userId defaults to null when omitted.
 */
data class MobileWorkoutDataRequest(
    val userId: String? = null,
    val type: String,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime,
    val dataPoints: List<ActivityDataPoint>,
    val source: String,
    val sourceUserName: String?
)
