/*
 * Builds the "For You" landing screen state: on creation it loads slider cards from consolidated
 * choice-rewards data and up to five gift cards as popular rewards, then publishes both in one
 * content update. Each item carries a click callback back into this view model, which either
 * navigates to choice details or asks the parent marketplace view model to switch to its rewards
 * tab. Price bounds are shown as whole numbers when their decimal part is zero, with a separate
 * spoken string for accessibility.
 */
package com.calrovo.galvovan.rallyrewards.presentation.choice.foryou

import android.content.res.Resources
import com.calrovo.galvovan.choicerewards.interactor.ChoiceRewardsInteractor
import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.choicerewards.presentation.ext.asChoiceRewardType
import com.calrovo.galvovan.choicerewards.presentation.ext.asForYouSliderItemView
import com.calrovo.galvovan.choicerewards.presentation.ext.asPopularRewardItemView
import com.calrovo.galvovan.choicerewards.presentation.foryou.ForYouLandingContent
import com.calrovo.galvovan.choicerewards.presentation.foryou.ForYouSliderContent
import com.calrovo.galvovan.choicerewards.presentation.foryou.ForYouSliderViewItem
import com.calrovo.galvovan.choicerewards.presentation.foryou.PopularRewardContent
import com.calrovo.galvovan.choicerewards.presentation.foryou.PopularRewardViewItem
import com.calrovo.galvovan.choicerewards.presentation.model.ChoiceRewardType
import com.calrovo.galvovan.common.deeplink.InternalDeepLink.Rewards.RewardsMarketplace
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rewardsmarkeplace.RewardsMarketplaceViewModel
import java.math.BigDecimal

internal class ForYouLandingViewModel(
    private val parentViewModel: RewardsMarketplaceViewModel,
    private val choiceRewardsInteractor: ChoiceRewardsInteractor,
    private val resources: Resources
) : BaseViewModel<ForYouLandingContent>(ForYouLandingContent(false, emptyList(), emptyList())) {

    init {
        // Called from init, so loading starts as soon as the view model is constructed.
        loadContent()
    }

    private fun loadContent() = viewModelScope.interactorLaunch {
        setLoading()

        // The slider fetch finishes before the gift card fetch starts, and content is copied only
        // once both have returned, so the two lists appear together.
        content = content.copy(
                true,
                getSliderDisplays(),
                getPopularRewards()
            )
    }

    private suspend fun getSliderDisplays(): List<ForYouSliderViewItem> {
        // Null consolidated data or null sliders give an empty list rather than an error, and
        // missing text fields become empty strings.
        val sliderContent = choiceRewardsInteractor.getConsolidatedChoiceRewardsData()?.forYouSliders?.map {
            ForYouSliderContent(
                type = it.rewardTypeName.asChoiceRewardType(),
                title = it.title.orEmpty(),
                desc = it.desc.orEmpty(),
                ctaLabel = it.ctaLabel.orEmpty(),
                imageUrl = it.imageUrl.orEmpty()
            )
        } ?: emptyList()

        return sliderContent.asForYouSliderItemView(::sliderCtaClicked)
    }

    private suspend fun getPopularRewards(): List<PopularRewardViewItem> {
        val sliderContent = choiceRewardsInteractor.getDigitalGiftCards()
            ?.giftCards
            ?.take(5)
            ?.map {
                PopularRewardContent(
                    id = it.brandId,
                    title = it.displayName,
                    categoryLabel = it.categories.firstOrNull().orEmpty().uppercase(),
                    imageUrl = it.imgUrl.orEmpty(),
                    priceRange = getPriceRange(
                        stripZerosOnWholeNumber(it.minValue),
                        stripZerosOnWholeNumber(it.maxValue)
                    ),
                    priceRangeContentDescription = getPriceRangeContentDescription(
                        stripZerosOnWholeNumber(it.minValue),
                        stripZerosOnWholeNumber(it.maxValue)
                    )
                )
            } ?: emptyList()

        return sliderContent.asPopularRewardItemView(::popularRewardViewDetailsClicked)
    }

    fun sliderCtaClicked(rewardType: ChoiceRewardType) {
        when (rewardType) {
            // A gift card slider switches tabs instead of navigating; every other type opens
            // choice details keyed by its enum name.
            ChoiceRewardType.GIFT_CARD -> parentViewModel.switchToRewardsTab()
            else -> {
                navigate(RewardsMarketplace.ChoiceDetails(rewardType.name))
            }
        }
    }

    fun popularRewardViewDetailsClicked(id: String) {
        // Popular rewards are always gift cards, so details open with the gift card type plus the
        // brand id.
        navigate(RewardsMarketplace.ChoiceDetails(ChoiceRewardType.GIFT_CARD.name, id))
    }

    fun seeAllGiftCardsPressed() {
        parentViewModel.switchToRewardsTab()
    }

    /**
     * For example, min "10" and max "50" give "$10-50"; a null bound becomes an empty string,
     * giving "$-50".
     */
    private fun getPriceRange(min: String, max: String) = "\$$min-$max"

    private fun getPriceRangeContentDescription(min: String, max: String) = resources.getString(
        R.string.choice_rewards_popular_reward_price_range_vo,
        min,
        max
    )

    private fun stripZerosOnWholeNumber(value: BigDecimal?): String {
        if (value == null) return ""
        val stripped = value.stripTrailingZeros()

        // For example, 25.00 strips to 25 (scale 0) and returns "25"; 20.00 strips to 2E+1 (scale
        // -1) and returns "20"; 12.50 strips to 12.5 (scale 1) and returns the unstripped "12.50".
        return if (stripped.scale() <= 0) {
            // Scale will be 0 or negative for integers (no decimal digits).
            // Return integer string to drop ".00".
            value.toInt().toString()
        } else {
            value.toString()
        }
    }
}
