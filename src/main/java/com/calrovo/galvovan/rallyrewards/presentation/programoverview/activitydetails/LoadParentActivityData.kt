/*
 * Loads the parent activity's data through the view model's interactor.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POStatusData

/**
 * Returns null without calling the interactor if parentId or parentStartLocalDateTime is null; a
 * null parentStatus is passed on as null.
 */
internal suspend fun ActivityDetailsViewModel.loadParentActivityData(): POActivityData? = parentId?.let { id ->
    parentStartLocalDateTime?.let { startTime ->
        interactor.getSinglePOActivityInfo(
            id,
            startTime,
            null,
            null,
            parentStatus?.let { POStatusData.parse(it) },
        ).poActivityData
    }
}
