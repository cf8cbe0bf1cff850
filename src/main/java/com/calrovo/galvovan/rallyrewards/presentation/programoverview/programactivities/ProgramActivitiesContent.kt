package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities

/**
 * This model describes the content that should be displayed
 */
data class ProgramActivitiesContent(
    val showTabLayout: Boolean = false,
    val sections: List<ProgramActivitiesSection> = emptyList(),
    val currentTabId: String? = null
)
