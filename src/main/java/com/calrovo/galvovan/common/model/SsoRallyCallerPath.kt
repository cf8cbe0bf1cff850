package com.calrovo.galvovan.common.model

/**
 * Holds no state; it only groups the caller-path enums.
 */
class SsoRallyCallerPath {
    /** Screens a caller path can point to. */
    enum class Screen(private val value: String) {
        BENEFITS("benefits"),
        FIND_CARE("find_care"),
        DASHBOARD("dashboard"),
        HEALTH_ACTIVITIES("health_activities"),
        GOALS_SELECT("goals_select"),
        BIOMETRICS("biometrics"),
    }

    /** Sections of a [Screen] a caller path can point to. */
    enum class Ui(private val value: String) {
        TOP_PICKS("top_picks"),
        SPOTLIGHT("spotlight"),
        /**
         * DENTAL, VISION and BENEFITS map to strings with a plans_ prefix, not to their own names.
         */
        DENTAL("plans_dental"),
        VISION("plans_vision"),
        PROGRAMS("programs"),
        RESOURCE_LINKS("resource_links"),
        NO_CROSS_CARRIER_PLAN("no_cross_carrier_plan"),
        GOAL("goal"),
        BENEFITS("plans_benefits"),
        EDUCATIONAL_PAGES("educational_pages"),
    }

    /** Source of the data behind a caller path. */
    enum class Service(private val value: String) {
        HARDCODED("hardcoded"),
        CAMPAIGNS("campaigns"),
    }

    /** Platform of a caller path; [DEFAULT] is advantage_mobile. */
    enum class Platform(val value: String) {
        DEFAULT("advantage_mobile"),
    }
}
