/*
 * Holds what the fragment renders: the item contents for its list and the content for its
 * notification banner.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards

import com.calrovo.galvovan.rewards.common.ui.view.RewardsNotificationBannerContent

data class EmployerRewardsContent(
    val listContent: List<EmployerRewardsItemContent>,
    val notificationBannerContent: RewardsNotificationBannerContent,
) {
    companion object {
        /**
         * Has no list items and a banner built with its no-argument constructor.
         */
        val default =
            EmployerRewardsContent(
                listContent = emptyList(),
                notificationBannerContent = RewardsNotificationBannerContent(),
            )
    }
}
