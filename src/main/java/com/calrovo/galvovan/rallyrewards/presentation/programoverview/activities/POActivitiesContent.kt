/*
 * Activity entries to list, plus a flag for showing support contact info.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities

internal data class POActivitiesContent(
    val activityContentList: List<ActivityContent>,
    val showSupportContactInfo: Boolean
)
