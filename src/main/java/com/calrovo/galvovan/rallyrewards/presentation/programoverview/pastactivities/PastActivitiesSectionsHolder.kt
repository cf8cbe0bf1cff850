/*
 * Exposes the current past-activities tab sections as one observable StateFlow list.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.pastactivities

import kotlinx.coroutines.flow.StateFlow

interface PastActivitiesSectionsHolder {
    val sections: StateFlow<List<PastActivitiesSectionContent>>
}
