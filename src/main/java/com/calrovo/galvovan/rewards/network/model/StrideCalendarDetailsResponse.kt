/*
 * Text and icon values for an activity's calendar, with separate encouragement for active and
 * inactive days.
 */
package com.calrovo.galvovan.rewards.network.model

data class StrideCalendarDetailsResponse(
    val header: String,
    val syncIcon: String,
    val deviceIcon: String,
    val actionIcon: String,
    val noActivityEncouragement: String,
    val activityEncouragement: String
)
