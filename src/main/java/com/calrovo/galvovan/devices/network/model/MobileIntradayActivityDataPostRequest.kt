package com.calrovo.galvovan.devices.network.model

/**
 * The activity post of a phone source: daily summaries, intraday entries and workouts.
 */
data class MobileIntradayActivityDataPostRequest(
    val userId: String? = null,
    val summaryData: List<MobileDeviceDataRequest>? = emptyList(),
    val intradayActivityData: List<IntradayActivityDataEntryRequest> = emptyList(),
    val workoutData: List<MobileWorkoutDataRequest>? = null
)
