/*
 * Pairs each constant with a fixed human-readable label held in property. Constant names and
 * labels differ, so code that needs the label must read property rather than name.
 */
package com.calrovo.galvovan.analytic.interactor.core.properties

enum class AdditionalProperties(
    val property: String
) {

    MISSION_CHECKIN_TYPE("Mission Checkin Type"),
    MISSION_DAILY_COUNT("Mission Daily Count"),
    MISSION_PAST_CHECKIN("Mission Past Checkin"),
    MISSION_DAILY_SUCCESS("Mission Daily Success"),
    MISSION_PACK("Mission Pack"),
    HEALTH_FACTOR_TYPE("Health Factor Type"),
    HEALTH_ACTIVITY_TYPE("Health Activity Type"),
    WELLBEING_PROGRAM_NAME("Wellbeing Program Name"),
    MISSION_CATEGORY("Mission Category"),
    MISSION_JOINED("Mission Joined")

}
