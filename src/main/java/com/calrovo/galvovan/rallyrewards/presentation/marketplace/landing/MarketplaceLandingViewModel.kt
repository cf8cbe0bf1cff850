/*
 * Drives the rewards marketplace landing screen. On creation it starts an interaction timer and
 * loads coins and marketplace instances. Users who have not opted in get activation-only content;
 * otherwise items and special-rewards language are fetched and mapped into list content. Every
 * load ends the interaction timer when it completes. Click handlers route to the detail, success,
 * see-all or permission screens, and a flag limits page-navigation analytics to one event until it
 * is reset.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.landing

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.interaction.InteractionTracker
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.deeplink.InternalDeepLink.Rewards.RallyRewards.Marketplace
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.marketplace.interactor.MarketplaceInteractor
import com.calrovo.galvovan.marketplace.presentation.ext.toMarketplaceListContent
import com.calrovo.galvovan.marketplace.presentation.landing.MarketplaceLandingContent
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsInteractor
import com.calrovo.galvovan.rallyrewards.navigation.RallyRewardsNavigationDirections
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rallyrewards.RallyRewardsViewModel
import com.calrovo.galvovan.rewards.common.ui.model.MarketplaceSeeAllContentType
import com.calrovo.galvovan.rallyrewards.presentation.common.toSpecialRewardsLanguageContent
import com.calrovo.galvovan.rewards.shared.interactor.SharedRewardsInteractor

class MarketplaceLandingViewModel(
    private val interactor: MarketplaceInteractor,
    private val sharedRewardsInteractor: SharedRewardsInteractor,
    private val rallyRewardsInteractor: RallyRewardsInteractor,
    private val resources: Resources,
    private val parentViewModel: RallyRewardsViewModel,
    private val interactionTracker: InteractionTracker
) : BaseViewModel<MarketplaceLandingContent>(MarketplaceLandingContent()) {

    /**
     * Set once a page event is launched and cleared only by resetAnalyticSent, so repeated
     * onAnalyticPageNav calls send nothing in between.
     */
    private var analyticSent = false

    init {
        trackInteraction()
        loadContent()
    }

    /**
     * Only the non-forced load calls setLoading; forceRefresh is also passed on to
     * interactorLaunch.
     */
    private fun loadContent(forceRefresh: Boolean = false) {
        if (!forceRefresh) {
            setLoading()
        }
        viewModelScope.interactorLaunch(forceRefresh = forceRefresh) {
            // Coins are converted to Int here before being handed to the list mapping below.
            val coins = sharedRewardsInteractor.coins().toInt()
            val instances = interactor.getMarketplaceAllInstances()

            val isOptInInfo = instances.optInInfo

            // Users who have not opted in only see the activation content
            if (!isOptInInfo) {
                // Only the visibility and opt-in flags are set; the list and special-rewards
                // fields keep their defaults.
                content = MarketplaceLandingContent(
                        isVisible = true,
                        isOptIn = isOptInInfo,
                        showMarketplaceItems = isOptInInfo
                    )
                // Returning early means the item list and special-rewards language are never
                // requested for users who have not opted in.
                return@interactorLaunch
            }

            val itemsList = interactor.getMarketplaceItemsList()

            val specialRewardsLanguage = rallyRewardsInteractor.getSpecialRewardsLanguage().toSpecialRewardsLanguageContent()

            val landingContent = itemsList.toMarketplaceListContent(coins, resources)

            content = MarketplaceLandingContent(
                    isVisible = true,
                    isOptIn = isOptInInfo,
                    showMarketplaceItems = isOptInInfo,
                    specialRewardsLanguageContent = specialRewardsLanguage,
                    marketplaceListContent = landingContent
                )
        }.invokeOnCompletion {
            // Runs when the launched job finishes, including after the early return. The
            // interaction started in init is therefore ended, and a pull-to-refresh reload ends it
            // again.
            trackInteraction(false)
        }
    }

    fun onNextClick() {
        navigate(RallyRewardsNavigationDirections.toMarketplacePermissionNeeded())
    }

    fun onSeeAllClicked(type: MarketplaceSeeAllContentType) {
        navigate(Marketplace.SeeAll(type.name))
    }

    fun onMarketplaceItemClicked(id: String, type: MarketplaceSeeAllContentType, transactionId: String?, productName: String) {
        when {
            // Every type except REDEEMED_REWARDS opens the detail screen; redeemed items open the
            // success screen with the possibly null transactionId and the product name.
            type != MarketplaceSeeAllContentType.REDEEMED_REWARDS ->
                navigate(Marketplace.Detail(id))
            else ->
                navigate(Marketplace.Success(id, transactionId, productName))
        }
    }

    fun onAnalyticPageNav() {
        // Nothing happens while isOptIn is null, so a call made before content carries a value
        // sends no event.
        if (!analyticSent && content.isOptIn != null) {
            // The flag is captured before launching, so later content changes cannot alter the
            // chosen screen name.
            val isOptIn = content.isOptIn!!
            viewModelScope.interactorLaunch {
                // For example, isOptIn true reports "MarketplaceHome" and false reports
                // "MarketplaceActivation".
                val value = if (isOptIn) {
                    "MarketplaceHome"
                } else {
                    "MarketplaceActivation"
                }

                val eventInfo = AmplitudeEventInfo(
                    screenName = value,
                    pageTags = listOf(PageTag.MARKETPLACE)
                )
                analyticInteractor.onPageNav(eventInfo)
            }
            // The flag is set right after launching, not after onPageNav finishes.
            analyticSent = true
        }
    }

    fun resetAnalyticSent() {
        analyticSent = false
    }

    /**
     * The parent is notified first, then the content reloads with forceRefresh true.
     */
    override val pullToRefreshAction: () -> Unit = {
        parentViewModel.onPullToRefreshChild()
        loadContent(forceRefresh = true)
    }

    private fun trackInteraction(start: Boolean = true) {
        if (start) {
            interactionTracker.startInteraction("Rewards Marketplace")
        } else {
            interactionTracker.endInteraction("Rewards Marketplace")
        }
    }
}
