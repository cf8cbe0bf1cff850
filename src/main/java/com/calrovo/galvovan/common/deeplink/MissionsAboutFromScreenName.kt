/*
 * Defines four screen constants, each holding a screen name string that is private and so cannot
 * be read outside the enum.
 */
package com.calrovo.galvovan.common.deeplink

enum class MissionsAboutFromScreenName(private val screenName: String) {

    GOALS_SELECT("goalsSelect"),
    HEALTH_ACTIVITY("healthActivity"),
    JOIN_ACTIVITIES("joinActivities"),
    BROWSE_ACTIVITIES_FROM_DEEPLINK("browseActivitiesfromdeeplink");
}
