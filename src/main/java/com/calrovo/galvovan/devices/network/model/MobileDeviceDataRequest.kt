package com.calrovo.galvovan.devices.network.model

/**
 * One daily summary value (steps, distance, time...) from a phone source; userId defaults to null.
 */
data class MobileDeviceDataRequest(
    val userId: String? = null,
    val dataType: String,
    val startTime: String,
    val value: Double,
    val sourceUserName: String?
)
