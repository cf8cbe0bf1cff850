package com.calrovo.galvovan.healthconnect.bundle

/**
 * A data class representing the result of a Health Connect sleep query.
 *
 * @property list A list of sleep session data. If null, indicates there was an error.
 * @property errorMessage The error message. If null, indicates the query was successful.
 */
data class HealthConnectSleepQueryResult(
    val list: List<HealthConnectSleepSession>?,
    val errorMessage: String?,
)
