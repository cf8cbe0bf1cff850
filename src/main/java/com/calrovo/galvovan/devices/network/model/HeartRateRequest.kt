package com.calrovo.galvovan.devices.network.model

/**
 * One day of heart rate: sourceType is the partner, sourceName the phone source.
 */
data class HeartRateRequest(
    val date: Long,
    val sourceType: String,
    val sourceName: String?,
    val data: HeartRateData
)
