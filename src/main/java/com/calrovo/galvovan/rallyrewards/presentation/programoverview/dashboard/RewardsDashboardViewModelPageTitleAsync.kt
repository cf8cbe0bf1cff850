/*
 * Picks the dashboard page title. When appInfo.isUhc is true, it prefers the employer-rewards
 * alternate text, then falls back to a string resource. Otherwise it uses the content's page
 * title.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

import com.calrovo.galvovan.common.model.UserType
import com.calrovo.galvovan.rallyrewards.presentation.R
import kotlinx.coroutines.Deferred

private suspend fun RewardsDashboardViewModel.pageTitleAsync(
    employerRewardsAlternateTextAsync: Deferred<String?>,
    isUCard: Boolean
): String {
    return if (appInfo.isUhc) {
        employerRewardsAlternateTextAsync.await()
            ?: if (rewardsFlags.enableMnrRewardsUpdates2023 && isUCard) {
                resources.getString(R.string.po_rewards_dashboard_title_rewards)
            } else if (userType == UserType.ENI) {
                resources.getString(R.string.po_rewards_dashboard_title_uhc_rewards)
            } else {
                resources.getString(R.string.po_rewards_dashboard_title_renew_rewards)
            }
    } else {
        content.pageTitle
    }
}
