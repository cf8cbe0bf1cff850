/*
 * Loads the donations landing screen by fetching special-rewards language text and the donations
 * list, mapping both into one DonationsLandingContent and publishing it through setContent. A load
 * starts from onViewCreated or from the pull-to-refresh action, and an item click navigates to
 * charity details by donation period id and charity id.
 */
package com.calrovo.galvovan.rallyrewards.presentation.donations.landing

import android.content.res.Resources
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.interactor.DonationsInteractor
import com.calrovo.galvovan.rallyrewards.interactor.model.DonationsListData
import com.calrovo.galvovan.rallyrewards.navigation.RallyRewardsNavigationDirections
import com.calrovo.galvovan.rallyrewards.presentation.common.RallyRewardsHeaderContent
import com.calrovo.galvovan.rallyrewards.presentation.common.SpecialRewardsLanguageContent
import com.calrovo.galvovan.rallyrewards.presentation.common.toSpecialRewardsLanguageContent
import com.calrovo.galvovan.rallyrewards.presentation.donations.ext.toDonationsContent
import com.calrovo.galvovan.rewards.interactor.RewardsInteractor
import com.calrovo.galvovan.rewards.interactor.SpecialRewardsData

/**
 * The starting state has empty language strings and empty private and public lists, and it stays
 * on screen until the first load sets content.
 */
class DonationsLandingViewModel(
    private val interactor: DonationsInteractor,
    private val rewardsInteractor: RewardsInteractor,
    private val resources: Resources,
) : BaseViewModel<DonationsLandingContent>(
        DonationsLandingContent(
            SpecialRewardsLanguageContent("", ""),
            DonationsListContent(emptyList(), emptyList()),
        ),
    ) {
    override val pullToRefreshAction: () -> Unit = { loadContent(true) }

    private fun loadContent(isPullToRefresh: Boolean = false) {
        // Only a first load calls setLoading; a refresh instead passes its flag on to
        // interactorLaunch.
        if (!isPullToRefresh) setLoading()
        viewModelScope.interactorLaunch(isPullToRefresh = isPullToRefresh) {
            // The language text is fetched before the list call starts, so content is set only
            // after both calls have returned.
            val specialRewardsData: SpecialRewardsData = rewardsInteractor.getSpecialRewardsLanguage()
            val donationsListData: DonationsListData = interactor.getDonationsItemsList()
            setContent(
                DonationsLandingContent(
                    specialRewardsData.toSpecialRewardsLanguageContent(),
                    donationsListData.toDonationsContent(resources),
                ),
            )
        }
    }

    fun onViewCreated() {
        loadContent()
    }

    fun onItemClicked(donationPeriodId: String, charityId: String) {
        navigate(RallyRewardsNavigationDirections.toCharityDetails(donationPeriodId, charityId))
    }

    fun onSeeAllClicked(headerContent: RallyRewardsHeaderContent) {
    }
}
