package com.calrovo.galvovan.devices.network.model

import java.time.LocalDateTime

/**
 * Start and end times carry no zone or offset; only partner is required among the partner fields.
 */
data class MobileWorkoutDataRequest(
    val userId: String? = null,
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
    val data: List<ActivityDataPoint>,
    val partner: String,
    val mobilePartner: String? = null,
    val activityType: String? = null,
    val workoutProperties: WorkoutProperties? = null
)
