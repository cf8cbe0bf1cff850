/*
 * Waits for a pending program overview, then extracts its employer-rewards alternate text if
 * present.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

import com.calrovo.galvovan.rallyrewards.interactor.model.POData
import kotlinx.coroutines.Deferred

private suspend fun RewardsDashboardViewModel.employerRewardsAlternateTextAsync(
    programOverviewAsync: Deferred<POData?>
): String? {
    val programOverview = programOverviewAsync.await()
    // A null overview, template or text, or whitespace-only text, all yield null.
    return programOverview?.template?.employerRewardsAlternateText?.takeIf { it.isNotBlank() }
}
