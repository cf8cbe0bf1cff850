/*
 * Defines the three kinds of rows an activity-details list can show: a description text, a
 * subheader text, or a wrapped sub-activity item.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.PoActivityItemContent

sealed class ActivityDetailsItemContent {
    data class DescriptionContent(val text: String) : ActivityDetailsItemContent()
    data class SubHeaderContent(val text: String) : ActivityDetailsItemContent()
    data class SubActivityItemContent(val activityItemContent: PoActivityItemContent) : ActivityDetailsItemContent()
}
