/*
 * Drives the sweepstakes landing screen. It loads the special-rewards wording, the sweepstakes
 * list and the completed sweepstakes, then combines them with a coins-spent total into one
 * SweepstakesLandingContent. It also turns item and see-all taps into deep-link navigation. Both
 * onViewCreated and the pull-to-refresh action go through loadContent. The interaction span starts
 * when the view model is built and is ended each time a load completes.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.landing

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.interaction.InteractionTracker
import com.calrovo.galvovan.common.deeplink.InternalDeepLink.Rewards.RallyRewards.Sweepstakes.Detail
import com.calrovo.galvovan.common.deeplink.InternalDeepLink.Rewards.RallyRewards.Sweepstakes.SeeAll
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsInteractor
import com.calrovo.galvovan.rallyrewards.interactor.SweepstakesInteractor
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus
import com.calrovo.galvovan.rallyrewards.interactor.model.SweepstakesData
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rallyrewards.RallyRewardsViewModel
import com.calrovo.galvovan.rewards.common.ui.model.RallyRewardsHeaderContent
import com.calrovo.galvovan.rallyrewards.presentation.common.SpecialRewardsLanguageContent
import com.calrovo.galvovan.rewards.common.ui.model.SweepstakesType
import com.calrovo.galvovan.rallyrewards.presentation.common.toSpecialRewardsLanguageContent
import com.calrovo.galvovan.sweepstakes.presentation.ext.toSweepstakesContent
import com.calrovo.galvovan.sweepstakes.presentation.landing.SweepstakesLandingContent
import com.calrovo.galvovan.sweepstakes.presentation.landing.SweepstakesListContent
import kotlinx.coroutines.async

/**
 * The initial content holds empty wording, four empty lists and no coins-spent text, and is shown
 * until the first load replaces it.
 */
class SweepstakesLandingViewModel(
    private val interactor: SweepstakesInteractor,
    private val rallyRewardsInteractor: RallyRewardsInteractor,
    private val resources: Resources,
    private val parentViewModel: RallyRewardsViewModel,
    private val interactionTracker: InteractionTracker,
) : BaseViewModel<SweepstakesLandingContent>(
    SweepstakesLandingContent(
        SpecialRewardsLanguageContent("", ""),
        SweepstakesListContent(emptyList(), emptyList(), emptyList(), emptyList()),
        null
    )
) {

    init {
        trackInteraction()
    }

    private fun loadContent(forceRefresh: Boolean = false) {
        // Only a forced refresh skips setLoading; the same flag is also passed on to
        // interactorLaunch.
        if (!forceRefresh) setLoading()

        viewModelScope.interactorLaunch(
            forceRefresh = forceRefresh
        ) {
            // These two requests run concurrently and are awaited only when the content is built.
            val specialRewardsResponse = async { rallyRewardsInteractor.getSpecialRewardsLanguage() }
            val sweepstakesResponse = async { interactor.getSweepstakesItemsList() }
            // The completed list is fetched inline because the coins total and
            // toSweepstakesContent both need it.
            val completedSweepstakesResponse = interactor.getCompletedSweepstakes()
            val coinsSpent = calculateTotalCoinsSpent(completedSweepstakesResponse)
            content = SweepstakesLandingContent(
                    specialRewardsResponse.await().toSpecialRewardsLanguageContent(),
                    sweepstakesResponse.await().toSweepstakesContent(completedSweepstakesResponse, resources),
                    resources.getString(
                        R.string.coins_spent,
                        coinsSpent
                    )
                )
        }.invokeOnCompletion {
            // This ends the span started in init.
            trackInteraction(started = false)
        }
    }

    fun onViewCreated() = loadContent()

    override val pullToRefreshAction: () -> Unit = {
        parentViewModel.onPullToRefreshChild()
        loadContent(true)
    }

    fun onItemClicked(
        id: String,
        type: SweepstakesType,
        eligibility: String?,
        rewardStatus: RewardStatus?,
    ) {
        when {
            // A completed sweepstake opens its detail only when it was won. The flag passed to
            // Detail is true only when eligibility equals ACTIVITY_BASED_ELIGIBILITY.
            type == SweepstakesType.COMPLETED && rewardStatus == RewardStatus.WON -> {
                navigate(
                    Detail(
                        id,
                        type.name,
                        eligibility == ACTIVITY_BASED_ELIGIBILITY
                    )
                )
            }
            // A completed entry that was not won, including one with a null status, does nothing.
            type == SweepstakesType.COMPLETED && rewardStatus != RewardStatus.WON -> null
            else -> {
                navigate(
                    Detail(
                        id,
                        type.name,
                        eligibility == ACTIVITY_BASED_ELIGIBILITY
                    )
                )
            }
        }
    }

    /**
     * Each entry contributes requiredCoins times userEntryCount. An entry is skipped if either
     * field is null. For example, 50 coins with 3 entries plus an entry with no count gives 150,
     * and an empty list gives 0.
     */
    private fun calculateTotalCoinsSpent(sweepstakesData: List<SweepstakesData>): Int {
        return sweepstakesData.mapNotNull { data ->
            data.requiredCoins?.toInt()?.let { coins -> data.userEntryCount?.times(coins) }
        }.sum()
    }

    /**
     * The header must be a SweepstakesHeader, or the cast throws; a null title is sent as an empty
     * string.
     */
    fun onSeeAllClicked(headerContent: RallyRewardsHeaderContent) {
        navigate(
            SeeAll(
                (headerContent as RallyRewardsHeaderContent.SweepstakesHeader).type.name,
                headerContent.title.orEmpty()
            )
        )
    }

    /**
     * The default true starts the span, and false ends it under the same name.
     */
    private fun trackInteraction(started: Boolean = true) {
        if (started) {
            interactionTracker.startInteraction(name = INTERACTION_NAME)
        } else {
            interactionTracker.endInteraction(name = INTERACTION_NAME)
        }
    }

    companion object {
        private const val ACTIVITY_BASED_ELIGIBILITY = "activity_based"
        private const val INTERACTION_NAME = "Rewards Sweepstakes"
    }
}
