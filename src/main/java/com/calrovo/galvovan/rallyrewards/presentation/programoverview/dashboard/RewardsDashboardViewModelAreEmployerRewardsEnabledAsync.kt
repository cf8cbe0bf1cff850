/*
 * Suspending wrapper that returns the view model's own employer-rewards enabled check unchanged.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

private suspend fun RewardsDashboardViewModel.areEmployerRewardsEnabledAsync(): Boolean {
    return areEmployerRewardsEnabled()
}
