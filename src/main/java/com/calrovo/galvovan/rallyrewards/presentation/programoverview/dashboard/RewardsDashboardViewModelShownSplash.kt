/*
 * Suspending wrapper for whether the choice-rewards splash was shown; a null result passes
 * through.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

private suspend fun RewardsDashboardViewModel.shownSplash(): Boolean? {
    return choiceRewardsInteractor.getShownSplash()
}
