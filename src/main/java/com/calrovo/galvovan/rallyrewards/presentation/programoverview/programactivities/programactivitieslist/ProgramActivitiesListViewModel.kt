package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.programactivitieslist

import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.ProgramActivitiesSection

/**
 * Content of one program-activities tab: the activities of the section at the tab's position.
 */
internal class ProgramActivitiesListViewModel :
    BaseViewModel<ProgramActivitiesListContent>(ProgramActivitiesListContent()) {

    fun onSectionsChanged(tabPosition: Int, sections: List<ProgramActivitiesSection>) {
        content = ProgramActivitiesListContent(sections.getOrNull(tabPosition)?.activities.orEmpty())
    }
}
