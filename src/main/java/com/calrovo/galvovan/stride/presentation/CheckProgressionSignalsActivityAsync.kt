/*
 * Fetches the full activity behind a calendar map entry through the view model's interactor.
 */
package com.calrovo.galvovan.stride.presentation

import com.calrovo.galvovan.stride.interactor.model.StrideActivityData
import com.calrovo.galvovan.stride.interactor.model.StrideActivityMapData

/**
 * Only programId from the map data is used as the lookup key.
 */
private suspend fun StrideCalendarViewModel.checkProgressionSignalsActivityAsync(activityMapData: StrideActivityMapData): StrideActivityData =
    interactor.getStrideActivityById(activityMapData.programId)
