package com.calrovo.galvovan.devices.network.model

/**
 * Calories and water default to 0.0 rather than null; the other nutrients have no default.
 */
data class NutritionDataRequest(
    val externalId: String,
    val timestamp: Long,
    val foodId: String?,
    val serving: Serving? = null,
    val mealType: MealType,
    val calories: Double? = .0,
    val carbohydrate: Double?,
    val protein: Double?,
    val fat: Double?,
    val fiber: Double?,
    val sodium: Double?,
    val water: Double? = .0
)
