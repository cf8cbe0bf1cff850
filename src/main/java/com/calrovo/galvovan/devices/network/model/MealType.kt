package com.calrovo.galvovan.devices.network.model

/**
 * The meal a nutrition entry belongs to.
 */
enum class MealType {
    BREAKFAST,
    LUNCH,
    DINNER,
    SNACKS,
    ANYTIME
}
