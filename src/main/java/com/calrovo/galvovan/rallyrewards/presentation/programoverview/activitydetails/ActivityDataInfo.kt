/*
 * Carries an activity's id and status plus its optional parent's id, status and start time.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

data class ActivityDataInfo(
    val id: String,
    val status: String?,
    val parentId: String?,
    val parentStatus: String?,
    val parentStartLocalDateTime: String?
)
