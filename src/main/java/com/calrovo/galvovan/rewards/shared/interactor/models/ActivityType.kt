/*
 * Pairs each activity type with its lowercase string and parses strings back, falling back to
 * UNKNOWN.
 */
package com.calrovo.galvovan.rewards.shared.interactor.models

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
         * Matching is exact and case-sensitive, so "Login" or null returns UNKNOWN, and values()
         * builds a fresh array on every call.
         */
        fun getActivityType(value: String?): ActivityType {
            for (type in values()) {
                if (type.value == value) {
                    return type
                }
            }
            return UNKNOWN
        }
    }
}
