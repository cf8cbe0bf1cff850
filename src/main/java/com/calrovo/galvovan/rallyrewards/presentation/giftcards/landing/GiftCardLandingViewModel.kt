/*
 * Builds the state of the gift card landing screen and turns its user actions into navigation. On
 * creation it starts interaction tracking, then one coroutine fetches the gift card list, coin
 * count, gift card balance and cart state and replaces the whole content at once; tracking ends
 * when that coroutine completes. The cart and filters come from the session scope, so onResume
 * re-reads the cart to refresh only the cart fields, and the see-all action resets the filters
 * before navigating.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing

import android.annotation.SuppressLint
import android.content.res.Resources
import android.net.Uri

import com.calrovo.galvovan.analytic.interactor.interaction.InteractionTracker
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.ProductAuthorizationConfig
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.interactor.GiftCardsInteractor
import com.calrovo.galvovan.rallyrewards.interactor.POInteractor
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.GiftCardFilters
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.SeeAllContentType
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.toGiftCardListContent
import com.calrovo.galvovan.rallyrewards.presentation.util.getGiftCardWording
import com.calrovo.galvovan.rewards.common.ui.view.YourOverviewBanner
import com.calrovo.galvovan.rewards.shared.interactor.SharedRewardsInteractor
import com.calrovo.galvovan.rewards.shared.presentation.cache.GiftCardShoppingCart

import java.math.BigDecimal

/**
 * Begins with a content whose gift card list is null; loadContent later replaces it with the
 * loaded state.
 */
internal class GiftCardLandingViewModel(
    private val giftCardsInteractor: GiftCardsInteractor,
    private val poInteractor: POInteractor,
    private val sharedRewardsInteractor: SharedRewardsInteractor,
    private val resources: Resources,
    private val numberFormatter: NumberFormatter,
    private val appInfo: AppInfo,
    private val productAuthorizationConfig: ProductAuthorizationConfig,
    private val interactionTracker: InteractionTracker
) : BaseViewModel<GiftCardLandingContent>(
    GiftCardLandingContent(
        giftCardList = null
    )
) {
    private val shoppingCart: GiftCardShoppingCart = getSessionScope().get()
    private val filters: GiftCardFilters = getSessionScope().get()

    /**
     * Tracking starts before loading so the measured interaction covers the whole fetch.
     */
    init {
        trackInteraction()
        loadContent()
    }

    private fun loadContent() {
        viewModelScope.interactorLaunch {
            setLoading()
            val data = giftCardsInteractor.getGiftCardsList()
            val content = data.toGiftCardListContent(
                valueNoRange = R.string.value_no_range_landing_page,
                valueRange = R.string.value_range_landing_page,
                valueRangeRedeemed = R.string.value_no_range_landing_page,
                resources = resources
            )
            // UHC builds skip the coin request and show 0 coins everywhere, including the
            // accessibility text.
            val coinsValue =
                if (appInfo.isUhc) 0 else sharedRewardsInteractor.coins().toInt()
            val giftCardBalance = poInteractor.getEarningDetails().giftCardBalance

            val genericGiftCardWordingCapitalized =
                getGiftCardWording(resources, appInfo.isUhc, capitalized = true)
            val genericGiftCardWordingLowercase =
                getGiftCardWording(resources, appInfo.isUhc)

            // Because orFalse turns a null list into false, the no-physical message is used only
            // when the physical list exists and is empty; a null list gets the with-physical
            // message.
            val headerMessageString = if (content.physicalGiftCardContents?.isEmpty().orFalse()) {
                resources.getString(
                    R.string.landing_message_no_physical,
                    genericGiftCardWordingCapitalized,
                    genericGiftCardWordingLowercase
                )
            } else {
                resources.getString(
                    R.string.landing_message_with_physical,
                    genericGiftCardWordingCapitalized,
                    genericGiftCardWordingLowercase
                )
            }
            // currencyDecimals 0 makes the banner show the balance in whole units.
            val bannerContent = YourOverviewBanner.constructBannerContent(
                showRallyRewardsFeature = productAuthorizationConfig.rallyRewardsEnabled,
                coinsBalanceLabel = numberFormatter.formatNumber(coinsValue),
                giftCardBalance = giftCardBalance,
                isUHC = appInfo.isUhc,
                numberFormatter = numberFormatter,
                currencyDecimals = 0
            )
            // Built even when the cart is empty, in which case it describes a total of zero.
            val shoppingCartContentDescriptionValue = resources.getString(
                R.string.access_your_shopping_cart,
                numberFormatter.formatCurrency(shoppingCart.totalAmount(), maximumFractionDigits = 0)
            )
            // Replaces the whole state in one assignment, so isVisible becomes true only once
            // every value above has loaded.
            this@GiftCardLandingViewModel.content = GiftCardLandingContent(
                    isVisible = true,
                    bannerContent = bannerContent,
                    showCart = shoppingCart.isEmpty().not(),
                    cartValue = shoppingCartValue(),
                    yourOverviewContentDescription = getYourOverviewContentDescription(
                        coinsValue,
                        giftCardBalance
                    ),
                    giftCardList = content,
                    message = headerMessageString,
                    cartContentDescription = shoppingCartContentDescriptionValue
                )
        }.invokeOnCompletion {
            // Ends the interaction under the same name used in init; it runs when the launched job
            // completes, whatever its outcome.
            trackInteraction(start = false)
        }
    }

    fun onGiftCardClicked(brandId: String) {
        navigate(GiftCardLandingFragmentDirections.toRewardDetail(brandId))
    }

    fun onRedeemedGiftCardClicked(url: String?) {
        // A null URL is ignored, so redeemed cards without a link do nothing on click.
        url?.let {
            val uri = Uri.parse(it)
            openBrowserTab(uri)
        }
    }

    fun onSeeAllClicked(type: SeeAllContentType) {
        // Clears the session filters first so the see-all screen opens unfiltered; the enum
        // constant name is passed as the argument, so renaming a constant changes what that screen
        // receives.
        filters.reset()
        navigate(GiftCardLandingFragmentDirections.seeAllGiftCardsFragment(type.name))
    }

    fun onShoppingCartClicked() {
        navigate(GiftCardLandingFragmentDirections.toGiftCardOrderSummary())
    }

    /**
     * With a null balance, both UHC and non-UHC builds fall through to the coins-only text, so a
     * UHC user with no balance hears 0 coins.
     */
    private fun getYourOverviewContentDescription(coins: Int, giftCardBalance: BigDecimal?): String {
        giftCardBalance?.let {
            return if (appInfo.isUhc) {
                resources.getString(
                    R.string.uhc_your_accessibility,
                    getGiftCardWording(resources, appInfo.isUhc),
                    numberFormatter.formatCurrency(giftCardBalance, maximumFractionDigits = 0)
                )
            } else {
                resources.getString(
                    R.string.your_overview_x_coins_x_gift_card_dollars,
                    coins,
                    numberFormatter.formatDecimal(giftCardBalance, 0),
                    getGiftCardWording(resources, appInfo.isUhc)
                )
            }
        }

        return resources.getString(R.string.your_overview_x_coins, coins)
    }

    /**
     * Refreshes only the cart fields from the session cart on every resume, without fetching the
     * gift card list again.
     */
    fun onResume() {
        loadShoppingCart()
    }

    private fun loadShoppingCart() {
        // copy keeps every other field, including isVisible and the list, as they were.
        content = content.copy(
                showCart = shoppingCart.isEmpty().not(),
                cartValue = shoppingCartValue()
            )
    }

    /**
     * Start and end must use the same interaction name for the tracker to pair them.
     */
    private fun trackInteraction(start: Boolean = true) {
        if (start) {
            interactionTracker.startInteraction("Rewards Gift Cards")
        } else {
            interactionTracker.endInteraction("Rewards Gift Cards")
        }
    }

    @SuppressLint("StringFormatMatches")
    private fun shoppingCartValue(): String {
        // An empty cart yields an empty string, matching showCart being false; otherwise, for
        // example, 2 items totalling 50 give the formatted text with count 2 and the total shown
        // with no decimals.
        return if (shoppingCart.isEmpty().not()) {
            resources.getString(
                R.string.shopping_cart_value,
                shoppingCart.count(),
                numberFormatter.formatCurrency(
                    shoppingCart.totalAmount(),
                    minimumFractionDigits = 0,
                    maximumFractionDigits = 0
                )
            )
        } else {
            ""
        }
    }
}
