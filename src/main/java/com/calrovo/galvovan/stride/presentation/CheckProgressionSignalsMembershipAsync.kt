/*
 * Looks up the membership for the program that a calendar map entry points to, via the interactor.
 */
package com.calrovo.galvovan.stride.presentation

import com.calrovo.galvovan.stride.interactor.model.StrideActivityMapData
import com.calrovo.galvovan.stride.interactor.model.StrideActivityMembershipData

/**
 * The result may be null, and callers must handle a missing membership.
 */
private suspend fun StrideCalendarViewModel.checkProgressionSignalsMembershipAsync(activityMapData: StrideActivityMapData): StrideActivityMembershipData? =
    interactor.getStrideMembership(activityMapData.programId)
