/*
 * Immutable value holder pairing completed and maximum counts and status texts with Boolean show
 * flags; equals, copy and componentN come from the data class.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

data class ActivityProgressData(
    val showRepeatableHeader: Boolean,
    val completedCount: Int,
    val maxCount: Int,
    val showCompleteCount: Boolean,
    val completedStatusText: String,
    val showIcon: Boolean,
    val RURAText: String,
    val showRURAText: Boolean
)
