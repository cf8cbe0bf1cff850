package com.calrovo.galvovan.common.model

/**
 * Core level representation of heart rate intraday data
 */
data class HeartRateIntraday(
    val startTime: Long,
    val durationInMillis: Int?,
    val value: Int,
)
