package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities

import com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.programactivitieslist.ProgramActivitiesItemContent

/**
 * UI partial state for a section of activities
 *
 * @property tabTitle The title displayed in the corresponding tab
 * @property activities The list of activities in the section
 */
data class ProgramActivitiesSection(
    val tabTitle: String,
    val activities: List<ProgramActivitiesItemContent>
)
