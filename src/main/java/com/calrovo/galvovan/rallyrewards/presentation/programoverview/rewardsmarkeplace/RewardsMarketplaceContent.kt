/*
 * Holds the state of the rewards marketplace screen: the tabs to show, the optional selected
 * position, a description, and whether the history entry shows. Each tab variant carries a numeric
 * id, a title and a drawable icon.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.rewardsmarkeplace

import androidx.annotation.DrawableRes

data class RewardsMarketplaceContent(
    val tabs: List<Tab>,
    val selectedTabIndex: Int? = null,
    val description: String,
    val showChoiceTransactionHistory: Boolean
) {
    sealed class Tab {
        abstract val title: String
        abstract val iconRes: Int

        data class ForYouTab(
            val id: Int,
            override val title: String,
            @DrawableRes override val iconRes: Int
        ) : Tab()

        data class RewardsTab(
            val id: Int,
            override val title: String,
            @DrawableRes override val iconRes: Int
        ) : Tab()

        data class HealthTab(
            val id: Int,
            override val title: String,
            @DrawableRes override val iconRes: Int
        ) : Tab()
    }
}
