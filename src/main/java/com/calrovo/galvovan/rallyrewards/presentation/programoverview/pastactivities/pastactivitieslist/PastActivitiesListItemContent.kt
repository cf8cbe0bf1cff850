/*
 * A sealed hierarchy of the two row kinds in a past-activities tab. A when over it needs no else
 * branch. A header row wraps section header content, and an activity row wraps one activity's
 * content.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.pastactivities.pastactivitieslist

import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.PoActivityItemContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.programactivitieslist.ActivitiesSectionHeaderContent

/**
 * One row of a past-activities tab: a section header or an activity.
 */
sealed class PastActivitiesListItemContent {
    data class HeaderItemContent(
        val header: ActivitiesSectionHeaderContent
    ) : PastActivitiesListItemContent()

    data class ActivityItemContent(
        val content: PoActivityItemContent
    ) : PastActivitiesListItemContent()
}
