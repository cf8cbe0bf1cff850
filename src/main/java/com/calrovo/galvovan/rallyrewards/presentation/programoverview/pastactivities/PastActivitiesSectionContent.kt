/*
 * Models each past-activities tab as a sealed variant carrying a title, list items and two
 * visibility flags. Expired always shows its list, even an empty one, while Completed derives both
 * flags from whether any ActivityItemContent entries exist.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.pastactivities

import com.calrovo.galvovan.rallyrewards.presentation.programoverview.pastactivities.pastactivitieslist.PastActivitiesListItemContent

sealed class PastActivitiesSectionContent {
    abstract val tabTitle: String
    abstract val listItems: List<PastActivitiesListItemContent>
    abstract val showEmptyState: Boolean
    abstract val showActivitiesList: Boolean

    data class Expired(
        override val tabTitle: String,
        override val listItems: List<PastActivitiesListItemContent>
    ) : PastActivitiesSectionContent() {
        override val showEmptyState: Boolean = false
        override val showActivitiesList: Boolean = true
    }

    data class Completed(
        override val tabTitle: String,
        override val listItems: List<PastActivitiesListItemContent>
    ) : PastActivitiesSectionContent() {
        // Empty state is shown when no actual activity items are present.
        override val showEmptyState: Boolean = listItems.filterIsInstance<PastActivitiesListItemContent.ActivityItemContent>().isEmpty()
        /**
         * The flags are always opposite, so only one of empty state and list shows; a list holding
         * only other item kinds still counts as empty.
         */
        override val showActivitiesList: Boolean = !showEmptyState
    }
}
