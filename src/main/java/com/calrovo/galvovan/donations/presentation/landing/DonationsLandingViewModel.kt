/*
 * Drives the donations landing screen. It loads special-rewards wording and the donations list
 * into one content state, and sends item and see-all clicks to navigation while logging page-nav
 * analytics events. The "Rewards Donations" interaction starts when the view model is built and
 * ends when each load finishes. onViewCreated triggers the first load, and pull to refresh reloads
 * with forceRefresh set.
 */
package com.calrovo.galvovan.donations.presentation.landing

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.analytic.interactor.interaction.InteractionTracker
import com.calrovo.galvovan.common.deeplink.InternalDeepLink.Rewards.RallyRewards.Donations.Detail
import com.calrovo.galvovan.common.deeplink.InternalDeepLink.Rewards.RallyRewards.Donations.SeeAll
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.donations.interactor.DonationsInteractor
import com.calrovo.galvovan.donations.presentation.ext.toDonationsContent
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsInteractor
import com.calrovo.galvovan.rewards.common.ui.model.RallyRewardsHeaderContent
import com.calrovo.galvovan.rallyrewards.presentation.common.SpecialRewardsLanguageContent
import com.calrovo.galvovan.rallyrewards.presentation.common.toSpecialRewardsLanguageContent

/**
 * Initial state holds empty header and body strings and two empty lists, so the screen shows empty
 * content until a load replaces it.
 */
class DonationsLandingViewModel(
    private val interactor: DonationsInteractor,
    private val rallyRewardsInteractor: RallyRewardsInteractor,
    private val resources: Resources,
    private val interactionTracker: InteractionTracker,
) : BaseViewModel<DonationsLandingContent>(
    DonationsLandingContent(
        SpecialRewardsLanguageContent(
            header = "",
            body = "",
        ),
        DonationsListContent(emptyList(), emptyList())
    )
) {

    init {
        // Starting here means the timed interaction spans from construction to the end of the
        // first load.
        trackInteraction()
    }

    private fun loadContent(forceRefresh: Boolean = false) {
        // A forced refresh skips setLoading, and the flag is also passed on to interactorLaunch.
        if (!forceRefresh) setLoading()
        // The completion callback ends the interaction whether the job succeeds, fails or is
        // cancelled, and it runs after every load, refreshes included.
        viewModelScope.interactorLaunch(forceRefresh = forceRefresh) {
            // Both fetches run one after the other, and content is assigned only once both return,
            // so a failure in either leaves the previous content in place.
            val specialRewardsLanguage =
                rallyRewardsInteractor.getSpecialRewardsLanguage()
            val data = interactor.getDonationsItemsList()
            content = DonationsLandingContent(
                donationsListContent = data.toDonationsContent(resources),
                specialRewardsLanguageContent = specialRewardsLanguage.toSpecialRewardsLanguageContent(),
            )
        }.invokeOnCompletion { trackInteraction(false) }
    }

    override val pullToRefreshAction: () -> Unit = { loadContent(true) }

    fun onViewCreated() {
        loadContent()
    }

    fun onItemClicked(donationPeriodId: String, charityId: String) {
        // Tracking runs in its own coroutine and is not awaited, so navigation happens at once.
        trackCharityDetailsClickEvent()
        navigate(Detail(donationPeriodId, charityId))
    }

    private fun trackCharityDetailsClickEvent() = viewModelScope.interactorLaunch {
        analyticInteractor.onPageNav(
            AmplitudeEventInfo(
                screenName = "DonationHomePage",
                pageTags = listOf(PageTag.REWARDS),
                clickInfo = ClickInfo(
                    uiSection = "special-rewards",
                    uiElementName = "charity"
                )
            )
        )
    }

    fun onSeeAllClicked(headerContent: RallyRewardsHeaderContent) {
        trackSeeAllClickEvent()
        // The cast requires a DonationsHeader, and any other header type throws
        // ClassCastException. A null title is sent as an empty string.
        navigate(
            SeeAll(
                type = (headerContent as RallyRewardsHeaderContent.DonationsHeader).type.name,
                title = headerContent.title ?: ""
            )
        )
    }

    private fun trackSeeAllClickEvent() = viewModelScope.interactorLaunch {
        analyticInteractor.onPageNav(
            AmplitudeEventInfo(
                screenName = "DonationHomePage",
                pageTags = listOf(PageTag.REWARDS),
                clickInfo = ClickInfo(
                    uiSection = "available",
                    uiElementName = "see-all"
                )
            )
        )
    }

    /**
     * Both branches use the same name, so the end call closes the interaction begun in init.
     */
    private fun trackInteraction(start: Boolean = true) {
        if (start) {
            interactionTracker.startInteraction("Rewards Donations")
        } else {
            interactionTracker.endInteraction("Rewards Donations")
        }
    }
}
