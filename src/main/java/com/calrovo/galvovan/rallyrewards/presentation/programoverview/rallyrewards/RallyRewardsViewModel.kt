/*
 * Works out which reward tabs to show. On resume, if no tabs are loaded yet, it starts a tracked
 * interaction and asks for marketplace and rally rewards availability at the same time. It then
 * builds the tabs in a fixed order and publishes them as content. The interaction ends when the
 * loading job completes. Pull-to-refresh is handed to the parent dashboard view model.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.rallyrewards

import com.calrovo.galvovan.analytic.interactor.interaction.InteractionTracker
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.marketplace.interactor.MarketplaceInteractor
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsInteractor
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard.RewardsDashboardViewModel

import kotlinx.coroutines.async

import kotlin.collections.emptyList

/**
 * The content starts with an empty tab list, which onResume treats as "not loaded yet".
 */
class RallyRewardsViewModel internal constructor(
    private val marketplaceInteractor: MarketplaceInteractor,
    private val rallyRewardsInteractor: RallyRewardsInteractor,
    private val parentViewModel: RewardsDashboardViewModel,
    private val interactionTracker: InteractionTracker
) : BaseViewModel<RallyRewardsContent>(RallyRewardsContent(emptyList())) {

    fun onResume() {
        // If loading gives no tabs because nothing is available, the list stays empty, so every
        // later resume tracks and loads again.
        if (content.tabs.isEmpty()) {
            trackInteraction()
            loadContent()
        }
    }

    private fun loadContent() {
        setLoading()

        viewModelScope.interactorLaunch {
            // make requests concurrently
            val marketplaceAvailability = async { marketplaceInteractor.isMarketplaceAvailable() }
            val rallyRewardsAvailability = async { rallyRewardsInteractor.rallyRewardsAvailability() }

            // process marketplaceAvailability first
            val tabs = buildList {
                if (marketplaceAvailability.await()) {
                    add(RallyRewardsContent.Tab.MARKETPLACE)
                }
                // Once this Deferred has completed, awaiting it again returns the same result and
                // sends no new request.
                if (rallyRewardsAvailability.await().areAuctionsAvailable) {
                    add(RallyRewardsContent.Tab.AUCTIONS)
                }
                if (rallyRewardsAvailability.await().areDonationsAvailable) {
                    add(RallyRewardsContent.Tab.DONATIONS)
                }
                if (rallyRewardsAvailability.await().areSweepstakesAvailable) {
                    add(RallyRewardsContent.Tab.SWEEPSTAKES)
                }
                if (rallyRewardsAvailability.await().areDirectExchangesAvailable) {
                    add(RallyRewardsContent.Tab.DIRECT_EXCHANGE)
                }
            }

            content = RallyRewardsContent(tabs)
        }.invokeOnCompletion {
            trackInteraction(start = false)
        }
    }

    fun onPullToRefreshChild() = parentViewModel.onPullToRefreshChild()

    /**
     * Start and end use the same label so that the tracker can pair them.
     */
    private fun trackInteraction(start: Boolean = true) {
        if (start) {
            interactionTracker.startInteraction("Rally Rewards")
        } else {
            interactionTracker.endInteraction("Rally Rewards")
        }
    }
}
