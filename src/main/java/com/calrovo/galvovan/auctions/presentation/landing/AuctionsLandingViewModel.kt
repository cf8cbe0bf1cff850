/*
 * Loads the auctions landing data and publishes it as AuctionsLandingContent, starting from a
 * placeholder with blank language strings, empty lists and no header message. The first load comes
 * from onViewCreated and shows the loading state. Pull-to-refresh reloads with forceRefresh and
 * skips setLoading. Each load fetches the special rewards language, then the auctions list, and
 * totals the coins spent on completed auctions for the header message. An interaction is started
 * once in init and ended when each load job completes.
 */
package com.calrovo.galvovan.auctions.presentation.landing

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.interaction.InteractionTracker
import com.calrovo.galvovan.auctions.interactor.AuctionsInteractor
import com.calrovo.galvovan.auctions.interactor.model.AuctionOverviewData
import com.calrovo.galvovan.auctions.presentation.R
import com.calrovo.galvovan.auctions.presentation.ext.toAuctionsContent
import com.calrovo.galvovan.common.deeplink.InternalDeepLink.Rewards.RallyRewards.Auctions.Detail
import com.calrovo.galvovan.common.deeplink.InternalDeepLink.Rewards.RallyRewards.Auctions.SeeAll
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsInteractor
import com.calrovo.galvovan.rewards.common.ui.model.AuctionsType
import com.calrovo.galvovan.rewards.common.ui.model.RallyRewardsHeaderContent
import com.calrovo.galvovan.rallyrewards.presentation.common.SpecialRewardsLanguageContent
import com.calrovo.galvovan.rallyrewards.presentation.common.toSpecialRewardsLanguageContent
import kotlinx.coroutines.async

class AuctionsLandingViewModel(
    private val rallyRewardsInteractor: RallyRewardsInteractor,
    private val interactor: AuctionsInteractor,
    private val resources: Resources,
    private val interactionTracker: InteractionTracker,
) : BaseViewModel<AuctionsLandingContent>(
    AuctionsLandingContent(
        specialRewardsLanguageContent = SpecialRewardsLanguageContent("", ""),
        auctionsListContent = AuctionsListContent(
            specialRewardsContent = emptyList(),
            availableContent = emptyList(),
            completedContent = emptyList(),
        ),
        completedAuctionsHeaderMessage = null
    )
) {

    /**
     * This start happens once per view model. Every loadContent completion ends the interaction,
     * so a refresh ends it again without a matching start.
     */
    init {
        trackInteraction()
    }

    override val pullToRefreshAction: () -> Unit = { loadContent(forceRefresh = true) }

    private fun loadContent(forceRefresh: Boolean = false) {
        if (!forceRefresh) setLoading()

        viewModelScope.interactorLaunch(
            forceRefresh = forceRefresh
        ) {
            // This call returns before async is started, so the language request and the auctions
            // request do not overlap.
            val specialRewardsLanguage = rallyRewardsInteractor.getSpecialRewardsLanguage()
            val asyncAuctionsList = async {
                interactor.getAuctionsItemsList()
            }
            // The Deferred is awaited twice here and again below. Its result is kept, so both
            // awaits return the same list without a second fetch.
            val calculatedTotalAuctionsCoinsSpent =
                calculateTotalCoinsSpent(asyncAuctionsList.await().completedAuctions)

            // After a successful load the header message is always set, even when the total is 0.
            content = AuctionsLandingContent(
                specialRewardsLanguageContent = specialRewardsLanguage.toSpecialRewardsLanguageContent(),
                auctionsListContent = asyncAuctionsList.await().toAuctionsContent(resources),
                completedAuctionsHeaderMessage = resources.getString(
                    R.string.auctions_coins_spent, calculatedTotalAuctionsCoinsSpent
                )
            )
        }.invokeOnCompletion { trackInteraction(start = false) }
    }

    fun onViewCreated() {
        loadContent()
    }

    fun onSeeAllClicked(headerContent: RallyRewardsHeaderContent) {
        // Only AuctionsHeader values are accepted here; any other subtype makes the cast throw. A
        // null title becomes an empty string.
        navigate(SeeAll(
            type = (headerContent as RallyRewardsHeaderContent.AuctionsHeader).type.name,
            title = headerContent.title ?: ""
        ))
    }

    /**
     * The auction type is passed in the deep link as its enum name.
     */
    fun onAuctionItemClicked(id: String, type: AuctionsType, userWon: Boolean) {
        navigate(
            internalDeepLink = Detail(
                auctionItemId = id,
                type = type.name,
                userWon = userWon
            )
        )
    }

    /**
     * Only auctions the user won or claimed are counted, and those without an ownHighBid are
     * dropped. For example, won with 120, claimed with 80, lost with 50 and won with null gives
     * 200.
     */
    private fun calculateTotalCoinsSpent(auctionsData: List<AuctionOverviewData>): Int =
        auctionsData.filter { it.userWon || it.claimed }.mapNotNull { it.ownHighBid }.sum()

    /**
     * With the default, this starts the "Rewards Auctions" interaction; passing false ends it.
     */
    private fun trackInteraction(start: Boolean = true) {
        if (start) interactionTracker.startInteraction("Rewards Auctions")
        else interactionTracker.endInteraction("Rewards Auctions")
    }
}
