package com.calrovo.galvovan.healthconnect.bundle

/**
 * A data class representing the result of a Health Connect nutrition query.
 *
 * @property list A list of nutrition data objects. If null, indicates there was an error.
 * @property errorMessage The error message. If null, indicates the query was successful.
 */
data class HealthConnectNutritionQueryResult(
    val list: List<HealthConnectNutritionData>?,
    val errorMessage: String?,
)
