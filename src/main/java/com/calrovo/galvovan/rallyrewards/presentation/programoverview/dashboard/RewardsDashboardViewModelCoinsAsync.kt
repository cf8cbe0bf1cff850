/*
 * Suspending wrapper that returns the coin count from the shared rewards interactor.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

private suspend fun RewardsDashboardViewModel.coinsAsync(): Int {
    return sharedRewardsInteractor.coins()
}
