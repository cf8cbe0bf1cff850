/*
 * Carries a sub-section header's title and optional description; showDescription is true only when
 * description is non-null.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.programactivitieslist

data class CustomSubSectionHeaderContent(
    val title: String,
    val description: String?,
) : ProgramActivitiesItemContent {
    val showDescription get() = description != null
}
