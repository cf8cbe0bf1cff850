/*
 * Holds one tab's section. It starts as an empty Expired section and keeps that value until
 * onSectionsChanged supplies a section for the tab's position.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.pastactivities.pastactivitieslist

import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.pastactivities.PastActivitiesSectionContent

/**
 * Content of one past-activities tab: the section at the tab's position.
 */
internal class PastActivitiesListViewModel :
    BaseViewModel<PastActivitiesSectionContent>(PastActivitiesSectionContent.Expired("", emptyList())) {

    fun onSectionsChanged(tabPosition: Int, sections: List<PastActivitiesSectionContent>) {
        // A position outside the list leaves the current content as it was instead of clearing it.
        sections.getOrNull(tabPosition)?.let { content = it }
    }
}
