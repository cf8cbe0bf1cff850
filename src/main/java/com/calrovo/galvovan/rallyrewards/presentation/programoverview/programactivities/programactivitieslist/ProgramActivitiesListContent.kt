/*
 * Holds the ordered rows of the activities list and defaults to an empty list.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.programactivitieslist

data class ProgramActivitiesListContent(
    val programActivityItemsContent: List<ProgramActivitiesItemContent> = emptyList()
)
