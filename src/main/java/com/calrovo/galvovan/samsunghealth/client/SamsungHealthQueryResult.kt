package com.calrovo.galvovan.samsunghealth.client

import com.calrovo.galvovan.common.model.DailyActivityData

import java.time.LocalDate

/**
 * Represents the result of a Samsung Health Query.  The map represents a list of dates and daily activity data for those dates
 * while the status represents the final status of the samsung client.
 */
data class SamsungHealthQueryResult(
    val status: SamsungHealthConnectionStatus,
    val resultMap: Map<LocalDate, DailyActivityData>?,
    val errorMessage: String? = null
)
