/*
 * Holds a section header's title and optional description; the description counts as visible only
 * when it is non-null.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.programactivitieslist

data class ActivitiesSectionHeaderContent(
    val title: String,
    val description: String?,
) : ProgramActivitiesItemContent {
    val isDescriptionVisible get() = description != null
}
