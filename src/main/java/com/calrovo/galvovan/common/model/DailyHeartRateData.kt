package com.calrovo.galvovan.common.model

/**
 * Core level representation of daily heart rate data
 */
data class DailyHeartRateData(
    val date: Long,
    val min: Int?,
    val max: Int?,
    val average: Int?,
    val resting: Int? = null,
    val heartRateIntraday: List<HeartRateIntraday>,
)
