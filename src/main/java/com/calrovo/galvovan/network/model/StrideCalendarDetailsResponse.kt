/*
 * Holds six display strings for calendar content: a header, three icons and two encouragement
 * messages.
 */
package com.calrovo.galvovan.network.model

data class StrideCalendarDetailsResponse(
    val header: String,
    val syncIcon: String,
    val deviceIcon: String,
    val actionIcon: String,
    val noActivityEncouragement: String,
    val activityEncouragement: String
)
