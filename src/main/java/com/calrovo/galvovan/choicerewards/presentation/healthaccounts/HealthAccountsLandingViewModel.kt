/*
 * Builds the landing content from the consolidated choice rewards data. loadContent marks the
 * state as loading and keeps only the reward displays that pass the filter. It maps them into
 * cards, derives a plural title from their count and publishes content for the fragment to render.
 * Tapping a card navigates to the choice details deep link for its reward type.
 */
package com.calrovo.galvovan.choicerewards.presentation.healthaccounts

import android.content.res.Resources
import com.calrovo.galvovan.choicerewards.interactor.ChoiceRewardsInteractor
import com.calrovo.galvovan.choicerewards.interactor.model.RewardTypeName
import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.choicerewards.presentation.ext.asChoiceRewardType
import com.calrovo.galvovan.choicerewards.presentation.ext.asHealthAccountItemView
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel

class HealthAccountsLandingViewModel(
    private val resources: Resources,
    private val choiceRewardsInteractor: ChoiceRewardsInteractor
) : BaseViewModel<HealthAccountsLandingContent>(HealthAccountsLandingContent("", emptyList())) {

    fun loadContent() = viewModelScope.interactorLaunch {
        setLoading()
        // Only electable marketplace rewards of the health account kinds are listed
        val healthAccountsContent = choiceRewardsInteractor.getConsolidatedChoiceRewardsData()
            ?.rewardTypeDisplays
            ?.filter {
                it.isElectable && it.availableInMarketplace && (it.rewardType == RewardTypeName.HSA || it.rewardType == RewardTypeName.PREMIUM_DISCOUNT || it.rewardType == RewardTypeName.HRA)
            }
            ?.map {
                // Missing names, categories or image URLs become empty strings, and the id is the
                // reward type name, so two displays of the same type share an id.
                HealthAccountContent(
                    id = it.rewardType.name,
                    title = it.displayName ?: "",
                    typeLabel = it.category ?: "",
                    imageUrl = it.imageUrl ?: "",
                    type = it.rewardType.asChoiceRewardType()
                )
            } ?: emptyList()
        // The count is passed twice, once to choose the plural form and once as the format
        // argument; null data gives an empty list and a count of zero.
        val pageTitle = resources.getQuantityString(
            R.plurals.landing_page_title,
            healthAccountsContent.size,
            healthAccountsContent.size
        )

        content = HealthAccountsLandingContent(
            pageTitle = pageTitle,
            list = healthAccountsContent.asHealthAccountItemView { healthAccountClick(it) }
        )
    }

    private fun healthAccountClick(healthAccount: HealthAccountContent) {
        // The route argument is the card's choice reward type name.
        navigate(InternalDeepLink.Rewards.RewardsMarketplace.ChoiceDetails(healthAccount.type.name))
    }
}
