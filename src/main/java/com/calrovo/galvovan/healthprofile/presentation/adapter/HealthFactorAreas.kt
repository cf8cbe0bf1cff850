/*
 * Holds string keys for nine health factor areas, each in two forms: a category score and a health
 * activity score. There are eighteen constants in all, and both halves list the areas in the same
 * order.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

enum class HealthFactorAreas(val value: String) {
    STATE_OF_MIND_CATEGORY_SCORE("state_of_mind_category_score"),
    NICOTINE_CATEGORY_SCORE("nicotine_category_score"),
    EXERCISE_CATEGORY_SCORE("exercise_category_score"),
    DIET_CATEGORY_SCORE("diet_category_score"),
    BIOMETRIC_CATEGORY_SCORE("biometric_category_score"),
    ALCOHOL_CATEGORY_SCORE("alcohol_category_score"),
    SLEEP_CATEGORY_SCORE("sleep_category_score"),
    WEIGHT_CATEGORY_SCORE("weight_category_score"),
    STRESS_CATEGORY_SCORE("stress_category_score"),
    /**
     * From here on, the values spell out health_activity where the constant names use HA.
     */
    STATE_OF_MIND_HA_SCORE("state_of_mind_health_activity_score"),
    NICOTINE_HA_SCORE("nicotine_health_activity_score"),
    EXERCISE_HA_SCORE("exercise_health_activity_score"),
    DIET_HA_SCORE("diet_health_activity_score"),
    BIOMETRIC_HA_SCORE("biometric_health_activity_score"),
    ALCOHOL_HA_SCORE("alcohol_health_activity_score"),
    SLEEP_HA_SCORE("sleep_health_activity_score"),
    WEIGHT_HA_SCORE("weight_health_activity_score"),
    STRESS_HA_SCORE("stress_health_activity_score"),
}
