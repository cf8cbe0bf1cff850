package com.calrovo.galvovan.rallyrewards.presentation.programoverview.pastactivities

/**
 * UI state for "Past Activities" landing page
 * @property toolbarTitle - param for toolbar title
 * @property showTabLayout - whether the tab layout is shown
 * @property sections - list of sections shown on the page
 * @property currentTabId - id of the selected tab, if any
 */
data class PastActivitiesContent(
    val toolbarTitle: String = "",
    val showTabLayout: Boolean = false,
    val sections: List<PastActivitiesSectionContent> = emptyList(),
    val currentTabId: String? = null
)
