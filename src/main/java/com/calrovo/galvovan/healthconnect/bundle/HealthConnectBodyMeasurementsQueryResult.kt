package com.calrovo.galvovan.healthconnect.bundle

/**
 * A data class representing the result of a Health Connect body measurements query.
 *
 * @property list The list of body measurements. If null, indicates there was an error.
 * @property errorMessage The error message. If null, indicates the query was successful.
 */
data class HealthConnectBodyMeasurementsQueryResult(
    val list: List<HealthConnectBodyMeasurements>?,
    val errorMessage: String?,
)
