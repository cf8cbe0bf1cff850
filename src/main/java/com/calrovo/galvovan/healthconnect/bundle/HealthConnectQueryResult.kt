package com.calrovo.galvovan.healthconnect.bundle

import com.calrovo.galvovan.common.model.DailyActivityData
import java.time.LocalDate

/**
 * A data class representing the result of a Health Connect query.
 *
 * @property map A map of daily activity data. If null, indicates there was an error.
 * @property errorMessage The error message. If null, indicates the query was successful.
 */
data class HealthConnectQueryResult(
    val map: Map<LocalDate, DailyActivityData>?,
    private val errorMessage: String?,
)
