/*
 * Builds the gift-card landing screen from the session's choice reward filter. loadContent sets
 * loading, fetches physical and digital gift cards with the same max value and category filters,
 * merges them, sorts them by title and publishes them with a plural page title. Tapping a card or
 * the filter button navigates through internal deep links tagged with the gift card reward type.
 */
package com.calrovo.galvovan.choicerewards.presentation.giftcards

import android.content.res.Resources
import com.calrovo.galvovan.choicerewards.interactor.ChoiceRewardsInteractor
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceFilterRequestData
import com.calrovo.galvovan.choicerewards.presentation.ChoiceRewardFilter
import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.choicerewards.presentation.ext.asGiftCardItemView
import com.calrovo.galvovan.choicerewards.presentation.model.ChoiceRewardType
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import kotlinx.coroutines.Job

class GiftCardsLandingViewModel(
    private val choiceRewardsInteractor: ChoiceRewardsInteractor,
    private val resources: Resources
) : BaseViewModel<GiftCardsLandingContent>(GiftCardsLandingContent("", true, emptyList())) {

    /**
     * Resolved once, when the view model is created; each load reads its current maxValue and
     * categoryFilters.
     */
    private val choiceRewardFilter: ChoiceRewardFilter = getSessionScope().get()

    /**
     * Returns the launched Job so callers can track or cancel the load. Content is replaced only
     * after both fetches finish; for example, 3 physical and 2 digital cards give a five-item list
     * and the plural title for 5.
     */
    fun loadContent(): Job = viewModelScope.interactorLaunch {
        setLoading()

        val giftCards: List<GiftCardViewItem> = getGiftCards()

        content = content.copy(
            pageTitle = resources.getQuantityString(
                R.plurals.landing_page_title,
                giftCards.size,
                giftCards.size
            ),
            list = giftCards
        )
    }

    // Physical and digital gift cards are merged into one list sorted by title.
    private suspend fun getGiftCards(): List<GiftCardViewItem> {
        // The two requests run one after the other. A null response adds no cards, and a missing
        // image URL or category becomes an empty string.
        return listOf(
            choiceRewardsInteractor.getPhysicalGiftCards(
                ChoiceFilterRequestData(
                    choiceRewardFilter.maxValue(),
                    choiceRewardFilter.categoryFilters()
                )
            ),
            choiceRewardsInteractor.getDigitalGiftCards(
                ChoiceFilterRequestData(
                    choiceRewardFilter.maxValue(),
                    choiceRewardFilter.categoryFilters()
                )
            )
        ).flatMap {
            (it?.giftCards ?: emptyList()).map { card ->
                GiftCardContent(
                    id = card.brandId,
                    imageUrl = card.imgUrl ?: "",
                    title = card.displayName,
                    categoryLabel = card.categories.firstOrNull() ?: "",
                    typeLabel = getTypeLabel(card.isPhysical)
                )
            }
        }
            .sortedBy { it.title }
            .asGiftCardItemView(::giftCardClicked)
    }

    fun filterClicked() {
        navigate(InternalDeepLink.Rewards.RewardsMarketplace.ChoiceFilter(ChoiceRewardType.GIFT_CARD.name))
    }

    private fun getTypeLabel(physical: Boolean): String =
        if (physical) resources.getString(R.string.type_physical_label) else resources.getString(R.string.type_digital_label)

    /**
     * The id is the card's brandId, set when the list is built.
     */
    private fun giftCardClicked(id: String) {
        navigate(InternalDeepLink.Rewards.RewardsMarketplace.ChoiceDetails(ChoiceRewardType.GIFT_CARD.name, id))
    }
}
