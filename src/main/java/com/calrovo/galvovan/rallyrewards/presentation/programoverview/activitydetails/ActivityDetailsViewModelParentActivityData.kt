package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POStatusData

/**
 * Loads the parent activity's data, or null when [parentId] or
 * [parentStartLocalDateTime] is null.
 */
internal suspend fun ActivityDetailsViewModel.parentActivityData(): POActivityData? {
    val id = parentId ?: return null
    val localDateTime = parentStartLocalDateTime ?: return null
    // The two middle arguments are always null. The parent status is parsed only when one is set,
    // otherwise null is passed.
    return interactor.getSinglePOActivityInfo(
        id,
        localDateTime,
        null,
        null,
        parentStatus?.let { POStatusData.parse(it) },
    ).poActivityData
}
