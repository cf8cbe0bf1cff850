/*
 * Fetches the program overview only after the employer-rewards check completes as true. Otherwise
 * it returns null without calling the interactor.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

import com.calrovo.galvovan.rallyrewards.interactor.model.POData
import kotlinx.coroutines.Deferred

private suspend fun RewardsDashboardViewModel.programOverviewAsync(
    areEmployerRewardsEnabledAsync: Deferred<Boolean>
): POData? {
    return if (areEmployerRewardsEnabledAsync.await()) {
        programOverviewInteractor.getProgramOverview()
    } else {
        null
    }
}
