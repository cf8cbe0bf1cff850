/*
 * Holds the state a rewards dashboard screen shows: its title, tabs and selected tab, an optional
 * banner, dialog and balance widget content, and the flags that turn these parts on or off. Every
 * property has a default, so an empty instance can be built and then filled through copy.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

import com.calrovo.galvovan.choicerewards.presentation.dialog.ChoiceFirstTimeUserDialogContent
import com.calrovo.galvovan.rewards.common.ui.view.BannerContent
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetContent

/**
 * Each default is empty, null or a set value, with rewards enabled. Because this is a data class,
 * copy changes only the named fields and equality compares all of them.
 */
internal data class RewardsDashboardContent(
    val pageTitle: String = "",
    val availableTabs: List<RewardsDashboardTab> = listOf(),
    val selectedTabIndex: Int? = null,
    val bannerContent: BannerContent? = null,
    val yourOverviewContentDescription: String = "",
    val isRewardsEnabled: Boolean = true,
    val tabLayoutConfig: TabLayoutConfig = TabLayoutConfig.default,
    val isChoiceRewardsUser: Boolean = false,
    val rewardCart: RewardsCart = RewardsCart(),
    val showChoiceFirstTimeUserDialog: Boolean = false,
    val choiceFirstTimeUserDialogContent: ChoiceFirstTimeUserDialogContent? = null,
    val showSettings: Boolean = false,
    val miniBalanceWidgetContent: MiniBalanceWidgetContent? = null,
    val showBalanceWidget: Boolean = false
)
