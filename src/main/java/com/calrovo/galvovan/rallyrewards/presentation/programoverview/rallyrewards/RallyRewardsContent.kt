/*
 * Holds a rewards screen's tab list plus private selection and first-load flags; each tab pairs a
 * title string resource with an icon drawable resource.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.rallyrewards

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calrovo.galvovan.rallyrewards.presentation.R

/**
 * As a data class, the private selectedTabIndex and initialPageLoad still count in equals,
 * hashCode and copy, so two instances with identical tabs can compare unequal.
 */
data class RallyRewardsContent(
    val tabs: List<Tab>,
    private val selectedTabIndex: Int? = null,
    private val initialPageLoad: Boolean = true
) {
    enum class Tab(
        @StringRes val titleRes: Int,
        @DrawableRes val iconRes: Int
    ) {
        MARKETPLACE(
            titleRes = R.string.rally_rewards_tab_marketplace,
            iconRes = R.drawable.ic_marketplace
        ),
        AUCTIONS(
            titleRes = R.string.rally_rewards_tab_auctions,
            iconRes = R.drawable.ic_auctions
        ),
        DONATIONS(
            titleRes = R.string.rally_rewards_tab_donations,
            iconRes = R.drawable.ic_donations
        ),
        SWEEPSTAKES(
            titleRes = R.string.rally_rewards_tab_sweepstakes,
            iconRes = R.drawable.ic_sweepstakes
        ),
        DIRECT_EXCHANGE(
            titleRes = R.string.rally_rewards_tab_direct_exchange,
            iconRes = R.drawable.ic_direct_exchange
        )
    }
}
