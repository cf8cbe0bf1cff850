package com.calrovo.galvovan.devices.network.model

/**
 * The day's heart rate summary with its intraday samples in the order they came in.
 */
data class HeartRateData(
    val minBpm: Int?,
    val maxBpm: Int?,
    val averageBpm: Int?,
    val restingBpm: Int? = null,
    val values: List<IntradayHeartRate>
)
