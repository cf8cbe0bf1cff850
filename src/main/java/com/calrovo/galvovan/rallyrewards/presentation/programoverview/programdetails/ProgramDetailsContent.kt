/*
 * Immutable snapshot of what the program details screen draws; the defaults give an empty title
 * and description, no logo and no tracker widgets.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programdetails

import com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards.EmployerRewardsTrackerWidgetContent

data class ProgramDetailsContent(
    val title: String = "",
    val logoImage: ProgramLogoImage? = null,
    val description: String = "",
    val showLogo: Boolean = false,
    val trackerWidgetsItemContents: List<EmployerRewardsTrackerWidgetContent> = listOf()
)
