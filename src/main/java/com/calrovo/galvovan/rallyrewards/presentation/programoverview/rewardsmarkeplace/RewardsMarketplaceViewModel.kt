/*
 * Builds and updates the rewards marketplace state for its dashboard parent. onResume starts
 * interaction tracking and loads only while no tabs exist. loadContent fetches the consolidated
 * choice-rewards data and turns it into the tab list, the description and the history flag in one
 * content update. When the load ends, it closes the tracked interaction. Tab selection is stored
 * here and also sent to the parent as a position.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.rewardsmarkeplace

import android.content.res.Resources
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.zaldatix.ditto.theme.theme
import com.calrovo.galvovan.analytic.interactor.interaction.InteractionTracker
import com.calrovo.galvovan.choicerewards.interactor.ChoiceRewardsInteractor
import com.calrovo.galvovan.choicerewards.interactor.model.RewardTypeName
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.ext.isNotNullOrBlank
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard.RewardsDashboardViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rewardsmarkeplace.RewardsMarketplaceContent.Tab
import com.calrovo.galvovan.rewards.flags.RewardsFlags
import com.calrovo.galvovan.sharedpreferences.FeatureFlagsMemoryPref

class RewardsMarketplaceViewModel internal constructor(
    private val parentViewModel: RewardsDashboardViewModel,
    private val interactionTracker: InteractionTracker,
    private val choiceRewardsInteractor: ChoiceRewardsInteractor,
    private val resources: Resources,
    private val featureFlagsMemoryPref: FeatureFlagsMemoryPref,
    private val rewardsFlags: RewardsFlags,
) : BaseViewModel<RewardsMarketplaceContent>(
    initialContent = RewardsMarketplaceContent(
        tabs = emptyList(),
        description = "",
        showChoiceTransactionHistory  = false
    )
) {
    /**
     * An empty tab list means nothing has loaded yet, so later resumes after a load do nothing.
     */
    fun onResume() {
        if (content.tabs.isEmpty()) {
            trackInteraction()
            loadContent()
        }
    }

    fun loadContent() {
        setLoading()
        viewModelScope.interactorLaunch {
            val tabsList = mutableListOf<Tab>()
            val data = choiceRewardsInteractor.getConsolidatedChoiceRewardsData()
            // Only reward types marked as available in the marketplace can name the Rewards tab.
            // This is null when no data came back.
            val rewardTypeDisplaysFiltered = data?.rewardTypeDisplays?.filter { it.availableInMarketplace }
            // The For You tab comes first, but only when the data asks for it. Null data skips it.
            if (data?.showPopularTab == true) {
                tabsList.add(forYouTab())
            }
            // The Rewards tab is always added, so the list is never empty after a load. It takes
            // the gift-card display name if one is available, and the resource string otherwise.
            val rewardsText =
                rewardTypeDisplaysFiltered?.firstOrNull { it.rewardType == RewardTypeName.GIFT_CARDS }?.displayName
                    ?: resources.getString(R.string.rewards_marketplace_rewards)
            tabsList.add(rewardsTab(rewardsText))
            // orFalse turns a missing flag into false, so null data leaves out the Health tab.
            if (data?.hasHealthAccounts.orFalse()) {
                tabsList.add(healthAccountsTab())
            }
            // Blank server text such as "  " falls back to the resource string. The trailing elvis
            // only satisfies the nullable type of the if-expression.
            val description: String =
                (if (data?.rewardsMarketplaceDescription.isNotNullOrBlank()) {
                    data?.rewardsMarketplaceDescription
                } else resources.getString(R.string.rewards_marketplace_description))
                    ?: resources.getString(R.string.rewards_marketplace_description)
            // Building a new object rather than copying resets selectedTabIndex to null.
            content = RewardsMarketplaceContent(
                    tabs = tabsList,
                    description = description,
                    showChoiceTransactionHistory = showChoiceTransactionHistory()
                )
        }.invokeOnCompletion {
            // This ends the interaction that onResume started, once the launched work has
            // finished.
            trackInteraction(start = false)
        }
    }

    /**
     * Ids stay fixed at 0, 1 and 2 whatever their list position. Without the For You tab, the
     * Rewards tab (id 1) sits at index 0.
     */
    private fun forYouTab(
        title: String = resources.getString(R.string.rewards_marketplace_popular)
    ): Tab.ForYouTab = Tab.ForYouTab(id = 0, title = title, iconRes = R.drawable.ic_for_you)

    private fun rewardsTab(
        title: String
    ): Tab.RewardsTab = Tab.RewardsTab(id = 1, title = title, iconRes = R.drawable.ic_gift_cards)

    private fun healthAccountsTab(
        title: String = resources.getString(R.string.rewards_marketplace_health)
    ): Tab.HealthTab = Tab.HealthTab(id = 2, title = title, iconRes = R.drawable.ic_health_account)

    fun onPullToRefreshChild() {
        parentViewModel.onPullToRefreshChild()
    }

    fun setSelectedTab(tab: Tab) {
        // indexOf compares with data-class equality and returns -1 if the tab is absent. That
        // value is passed to the parent and stored as is.
        val index = content.tabs.indexOf(tab)
        parentViewModel.switchInnerTab(index)
        content = content.copy(selectedTabIndex = index)
    }

    private fun showChoiceTransactionHistory(): Boolean {
        // The Zaldatix design system reads the history flag from RewardsFlags, and all other themes
        // read it from the memory preferences.
        return if (Ditto.theme.designSystem == DittoDesignSystem.ZALDATIX) {
            rewardsFlags.enableRewardsChoiceHistory
        } else {
            featureFlagsMemoryPref.rewardsChoiceHistoryEnabled
        }
    }

    fun switchToRewardsTab() {
        // first throws NoSuchElementException when no Rewards tab exists, for example before the
        // first load.
        setSelectedTab(content.tabs.first { it is Tab.RewardsTab })
    }

    fun viewRewardsRedemptionHistory() {
        navigate(InternalDeepLink.Rewards.RewardsMarketplace.ChoiceTransactionHistory)
    }

    /**
     * Start and end use the same label, so the tracker can pair the two calls.
     */
    private fun trackInteraction(start: Boolean = true) {
        if (start) {
            interactionTracker.startInteraction("Rewards Marketplace")
        } else {
            interactionTracker.endInteraction("Rewards Marketplace")
        }
    }
}
