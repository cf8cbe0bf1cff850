/*
 * Fetches the dashboard's overview content by handing both inputs unchanged to the view model.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

import kotlinx.coroutines.Deferred

/**
 * Passes the deferred flag on without awaiting it, and returns any null result as is.
 */
internal suspend fun loadYourOverviewContent(
    model: RewardsDashboardViewModel,
    areEmployerRewardsEnabledAsync: Deferred<Boolean>,
    isChoiceRewardsUser: Boolean,
): YourOverviewContent? = model.getYourOverviewContent(areEmployerRewardsEnabledAsync, isChoiceRewardsUser)
