/*
 * Passes the employer-rewards flag to getYourOverviewContent as an unawaited Deferred, along with
 * the choice-rewards flag, and returns its nullable result.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

import kotlinx.coroutines.Deferred

internal suspend fun RewardsDashboardViewModel.yourOverviewAsync(
    areEmployerRewardsEnabledAsync: Deferred<Boolean>,
    isChoiceRewardsUser: Boolean
): YourOverviewContent? = getYourOverviewContent(
    allowEmployerRewards = areEmployerRewardsEnabledAsync,
    isChoiceRewardsUser = isChoiceRewardsUser
)
