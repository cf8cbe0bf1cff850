/*
 * Builds the gift card landing screen state and handles its taps. On construction, loadContent
 * shows loading, then in one coroutine fetches the gift card list, the coin total and the earning
 * details, and merges them with the session-scoped shopping cart into a single
 * GiftCardListContent. The cart and the filters come from sessionScope, so other screens in the
 * session share them. The click handlers either navigate, resetting the shared filters first for
 * see-all, or open a redeemed card's link in a browser tab.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing

import android.content.res.Resources
import android.net.Uri

import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.ext.sessionScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.interactor.GiftCardsInteractor
import com.calrovo.galvovan.rallyrewards.interactor.POInteractor
import com.calrovo.galvovan.rallyrewards.presentation.GalvovanRallyRewards
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.GiftCardFilters
import com.calrovo.galvovan.rewards.shared.presentation.cache.GiftCardShoppingCart
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.toGiftCardListContent
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.SeeAllContentType
import com.calrovo.galvovan.rewards.interactor.RewardsInteractor

@Suppress("LongParameterList")
internal open class GiftCardListViewModel(
    private val giftCardsInteractor: GiftCardsInteractor,
    private val poInteractor: POInteractor,
    private val rewardsInteractor: RewardsInteractor,
    private val resources: Resources
) : BaseViewModel<GiftCardListContent>(GiftCardListContent(giftCardList = null)) {

    /**
     * Declared above the init block because Kotlin runs initializers in source order, so the cart
     * is set before loadContent's launched block reads it.
     */
    private val shoppingCart: GiftCardShoppingCart = sessionScope.get()
    private val filters: GiftCardFilters = sessionScope.get()

    init {
        loadContent()
    }

    private fun loadContent() {
        // The loading state stays until the launched block replaces content with isLoading =
        // false.
        setLoading()
        viewModelScope.interactorLaunch(handleErrors = true) {
            val giftCardListItem = giftCardsInteractor.getGiftCardsList()
            val giftCardListContent = giftCardListItem.toGiftCardListContent(
                R.string.value_no_range_landing_page,
                R.string.value_range_landing_page,
                R.string.value_no_range_landing_page,
                resources
            )
            // In UHC mode the coins call is skipped and 0 is used, and coinsValue below becomes an
            // empty string.
            val totalEarningCoins = if (GalvovanRallyRewards.isUhc()) 0 else rewardsInteractor.coins()
            val histories = poInteractor.getEarningDetails()
            val dollarBalance = histories.giftCardBalance

            // A null physical list makes isEmpty() null, which orFalse turns into false, so the
            // with-physical message is shown. Only a non-null empty list picks the no-physical
            // message.
            val landingPageMessage = if (giftCardListContent.physicalGiftCardContents?.isEmpty().orFalse()) {
                resources.getString(R.string.landing_message_no_physical)
            } else {
                resources.getString(R.string.landing_message_with_physical)
            }

            content = GiftCardListContent(
                    isLoading = false,
                    giftCardBalanceValue = resources.getString(R.string.gift_card_balance_value, dollarBalance),
                    coinsValue = if (!GalvovanRallyRewards.isUhc()) totalEarningCoins.toString() else "",
                    isCartVisible = !shoppingCart.isEmpty(),
                    cartValue = if (shoppingCart.isEmpty()) {
                        ""
                    } else {
                        // The text is formatted from the cart's item count and total amount, and
                        // is only built when the cart has items.
                        resources.getString(
                            R.string.shopping_cart_value,
                            shoppingCart.count(),
                            shoppingCart.totalAmount()
                        )
                    },
                    landingPageMesage = landingPageMessage,
                    giftCardList = giftCardListContent,
                    cartAmount = shoppingCart.totalAmount(),
                    yourOverviewContentDescription = getYourOverviewContentDescription(
                        totalCoinBalance = totalEarningCoins,
                        totalGiftCardBalance = dollarBalance
                    )
                )
        }
    }

    fun onGiftCardClicked(brandId: String) {
        navigate(GiftCardListFragmentDirections.toRewardDetail(
            brandId = brandId
        ))
    }

    /**
     * A null url is ignored, and nothing opens.
     */
    fun onRedeemedGiftCardClicked(url: String?) {
        url?.let {
            val uri: Uri = Uri.parse(url)
            openBrowserTab(uri)
        }
    }

    fun onSeeAllClicked(type: SeeAllContentType) {
        // The shared session filters are reset before navigating, so the see-all screen starts
        // from their reset state.
        filters.reset()
        // The enum is passed by name as a string argument.
        navigate(GiftCardListFragmentDirections.seeAllGiftCardsFragment(
            type = type.name
        ))
    }

    fun onShoppingCartClicked() {
        navigate(GiftCardListFragmentDirections.toGiftCardOrderSummary())
    }

    /**
     * There are three cases. A null gift card balance gives the coins-only text, which in UHC mode
     * reads 0 coins. A balance in UHC mode gives the balance-only text. Otherwise both the coins
     * and the balance are formatted.
     */
    private fun getYourOverviewContentDescription(
        totalCoinBalance: Int,
        totalGiftCardBalance: Int?
    ) = if (totalGiftCardBalance != null) {
        if (GalvovanRallyRewards.isUhc()) {
            resources.getString(R.string.uhc_your_accessibility, totalGiftCardBalance)
        } else {
            resources.getString(
                R.string.your_overview_x_coins_x_gift_card_dollars,
                totalCoinBalance,
                totalGiftCardBalance
            )
        }
    } else {
        resources.getString(R.string.your_overview_x_coins, totalCoinBalance)
    }
}
