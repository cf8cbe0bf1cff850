package com.calrovo.galvovan.devices.network.model

/**
 * Resting rate and zones may be omitted, but intraday readings must always be supplied.
 */
data class HeartRateData(
    val minHeartRate: Int?,
    val maxHeartRate: Int?,
    val averageHeartRate: Int?,
    val restingHeartRate: Int? = null,
    val heartRateZone: List<HeartRateZone> = emptyList(),
    val intradayHeartRate: List<IntradayHeartRate>
)
