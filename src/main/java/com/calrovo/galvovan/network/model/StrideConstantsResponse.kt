/*
 * Holds the fixed string values for Stride activity statuses, units, intervals, periods, check-in
 * data types, milestone names and levels as compile-time constants that other code compares
 * against.
 */
package com.calrovo.galvovan.network.model

object StrideConstantsResponse {
    const val ACTIVITY_STATUS_ACTIVE = "active"
    const val ACTIVITY_STATUS_COMPLETED = "completed"
    const val ACTIVITY_STATUS_CANCELLED = "cancelled"

    const val ACTIVITY_UNIT_STEPS = "steps"
    const val ACTIVITY_UNIT_SLEEPS_LOGGED = "sleeps_logged"

    const val INTERVAL_CONTINUOUS = "continuous"
    const val INTERVAL_DAY = "day"
    /**
     * Capitalized, unlike INTERVAL_DAY; string equality is case-sensitive, so "month" would not
     * match.
     */
    const val INTERVAL_MONTH = "Month"

    /**
     * Same value as INTERVAL_DAY, so a "day" string matches both constants.
     */
    const val PERIOD_DAY = "day"
    const val PERIOD_MONTH = "Month"

    const val REWARDS_ACTIVITY_TYPE_DEVICE_CHECKIN = "deviceCheckIn"

    const val CHECKINDATATYPE_STEPS = "steps"
    /**
     * Camel case, unlike ACTIVITY_UNIT_SLEEPS_LOGGED's "sleeps_logged", so the two values never
     * compare equal.
     */
    const val CHECKINDATATYPE_SLEEPS_LOGGED = "sleepsLogged"
    const val CHECKINDATATYPE_HIGHLY_ACTIVE_MINUTES = "highlyActiveMinutes"
    const val CHECKINDATATYPE_MODERATELY_ACTIVE_MINUTES = "moderatelyActiveMinutes"
    const val CHECKINDATATYPE_LIGHTLY_ACTIVE_MINUTES = "lightlyActiveMinutes"
    const val CHECKINDATATYPE_MILES = "miles"

    const val MILESTONE_DAY_COMPLETED = "Stride Daily Milestone"
    const val MILESTONE_MONTH_COMPLETED = "Stride Monthly Completion"

    const val LEVEL_LIGHT = "Light"
    const val LEVEL_MODERATE = "Moderate"
    const val LEVEL_ACTIVE = "Active"
    const val LEVEL_SOMEWHAT_ACTIVE = "SomewhatActive"
    const val LEVEL_VERY_ACTIVE = "VeryActive"
}
