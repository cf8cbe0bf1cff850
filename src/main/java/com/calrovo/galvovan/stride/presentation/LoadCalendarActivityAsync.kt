/*
 * Loads the activity for a calendar map entry through the interactor, keyed by its programId.
 */
package com.calrovo.galvovan.stride.presentation

import com.calrovo.galvovan.stride.interactor.model.StrideActivityData
import com.calrovo.galvovan.stride.interactor.model.StrideActivityMapData

/**
 * This is the same lookup as checkProgressionSignalsActivityAsync, and only programId reaches the
 * interactor.
 */
private suspend fun StrideCalendarViewModel.loadCalendarActivityAsync(activityMapData: StrideActivityMapData): StrideActivityData =
    interactor.getStrideActivityById(activityMapData.programId)
