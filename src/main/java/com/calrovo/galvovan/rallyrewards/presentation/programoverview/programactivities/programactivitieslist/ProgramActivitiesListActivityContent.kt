/*
 * Wraps a PoActivityItemContent so that an activity row can sit in the same list as the section
 * headers.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.programactivitieslist

import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.PoActivityItemContent

data class ProgramActivitiesListActivityContent(
    val activityItemContentV2: PoActivityItemContent,
) : ProgramActivitiesItemContent
