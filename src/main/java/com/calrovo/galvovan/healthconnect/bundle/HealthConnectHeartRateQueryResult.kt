package com.calrovo.galvovan.healthconnect.bundle

import com.calrovo.galvovan.common.model.DailyHeartRateData

/**
 * A data class representing the result of a Health Connect heart rate query.
 *
 * @property list A list of daily heart rate data objects. If null, indicates there was an error.
 * @property errorMessage The error message. If null, indicates the query was successful.
 */
data class HealthConnectHeartRateQueryResult(
    val list: List<DailyHeartRateData>?,
    val errorMessage: String?,
)
