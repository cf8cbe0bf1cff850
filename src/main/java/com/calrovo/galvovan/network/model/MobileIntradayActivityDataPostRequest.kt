/*
 * Bundles summary readings with intraday entries, which default to empty; userId is optional.
 */
package com.calrovo.galvovan.network.model

data class MobileIntradayActivityDataPostRequest(
    val userId: String? = null,
    val summaryData: List<MobileDeviceDataRequest>,
    val intradayData: List<IntradayActivityDataEntryRequest> = emptyList()
)
