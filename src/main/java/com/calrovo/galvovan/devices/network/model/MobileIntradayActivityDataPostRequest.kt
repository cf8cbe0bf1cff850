package com.calrovo.galvovan.devices.network.model

/**
 * Only summaryData is required; intradayData defaults to empty, while workoutData defaults to
 * null.
 */
data class MobileIntradayActivityDataPostRequest(
    val userId: String? = null,
    val summaryData: List<MobileDeviceDataRequest>,
    val intradayData: List<IntradayActivityDataEntryRequest> = emptyList(),
    val workoutData: List<MobileWorkoutDataRequest>? = null
)
