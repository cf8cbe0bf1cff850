package com.calrovo.galvovan.healthconnect.bundle

/**
 * Represents the different types of meals.
 *
 * @property value The integer value associated with the meal type.
 */
enum class MealTypeData(val value: Int) {
    /**
     * These are declared out of numeric order, so ordinal differs from value. Map by value.
     */
    BREAKFAST(1),
    DINNER(3),
    LUNCH(2),
    SNACK(4),
    UNKNOWN(0),
}
