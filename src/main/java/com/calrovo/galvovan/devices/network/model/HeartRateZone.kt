/*
 * Holds one heart rate zone's name, min and max, and minutes; caloriesOut may be null.
 */
package com.calrovo.galvovan.devices.network.model

data class HeartRateZone(
    val caloriesOut: Double?,
    val max: Int,
    val min: Int,
    val minutes: Int,
    val name: String
)
