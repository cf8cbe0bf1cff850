/*
 * Asks the FTUE interactor for its next step and navigates to that step's deep link, so it must be
 * called from a coroutine.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.navigation.FtueUtil

internal suspend fun BaseViewModel.navigateBackToFtue() {
    val step = ftueInteractor.nextStep()
    navigate(FtueUtil.getFtueDeepLink(step))
}
