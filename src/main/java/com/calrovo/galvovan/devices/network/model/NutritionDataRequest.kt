package com.calrovo.galvovan.devices.network.model

/**
 * One food entry; date is epoch milliseconds of its start time.
 */
data class NutritionDataRequest(
    val externalId: String,
    val date: Long,
    val name: String?,
    val serving: Serving? = null,
    val mealType: MealType,
    val calories: Double? = .0,
    val totalCarbs: Double?,
    val protein: Double?,
    val fat: Double?,
    val fiber: Double?,
    val sodiumMg: Double?
)
