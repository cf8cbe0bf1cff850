package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

/**
 * Lets a tab of the rewards dashboard switch the dashboard to another tab.
 */
interface RewardsDashboardTabChanger {
    fun switchToTab(tab: RewardsDashboardTab)
}
