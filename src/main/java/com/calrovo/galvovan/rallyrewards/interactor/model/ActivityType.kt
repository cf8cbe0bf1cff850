/*
 * Maps activity strings to a fixed set of constants, falling back to UNKNOWN so unrecognised input
 * never throws.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

enum class ActivityType(val value: String) {
    SURVEY_COMPLETION("survey_completion"),
    REGISTRATION_COMPLETION("registration_completion"),
    CHALLENGE_MILESTONE_REACHED("challenge_milestone_reached"),
    MISSION_COMPLETION("mission_completion"),
    MISSION_WEEK_COMPLETION("mission_week_completion"),
    LOGIN("login"),
    UNKNOWN("");

    companion object {
        /**
         * Scans constants in declaration order and returns the first exact match; for example
         * "login" gives LOGIN, while null or unmatched text gives UNKNOWN.
         */
        fun getActivityType(activityType: String?) : ActivityType {
            ActivityType.values().forEach {
                if (it.value == activityType) {
                    return it
                }
            }

            return UNKNOWN
        }
    }
}
