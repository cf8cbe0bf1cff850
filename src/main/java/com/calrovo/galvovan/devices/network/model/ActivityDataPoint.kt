package com.calrovo.galvovan.devices.network.model

/**
 * One field of a workout: its value and the unit it is measured in, sent as dataType.
 */
data class ActivityDataPoint(
    val value: Double,
    val dataType: String
)
