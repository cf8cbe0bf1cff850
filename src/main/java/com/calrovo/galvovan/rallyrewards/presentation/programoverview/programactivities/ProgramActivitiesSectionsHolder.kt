/*
 * Exposes the current list of program activity sections as a StateFlow.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities

import kotlinx.coroutines.flow.StateFlow

internal interface ProgramActivitiesSectionsHolder {
    val sections: StateFlow<List<ProgramActivitiesSection>>
}
