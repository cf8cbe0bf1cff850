/*
 * Holds one heart-rate reading with its start time; the duration may be null.
 */
package com.calrovo.galvovan.devices.network.model

data class IntradayHeartRate(
    val startTime: Long,
    val durationInMillis: Int?,
    val value: Int
)
