package com.calrovo.galvovan.devices.network.model

/**
 * Every field is required here, though serving itself is optional on NutritionDataRequest.
 */
data class Serving(
    val servingId: String,
    val numberOfUnits: Double,
    val servingAmount: Double,
    val servingUnit: String,
    val description: String
)
