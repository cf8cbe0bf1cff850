/*
 * Builds the read-only success screen shown after a choice-rewards order. On creation it fetches
 * consolidated rewards data and the user's email at the same time. It then turns every entry of
 * the session-scoped shopping cart into a cart row and builds a header with the formatted cart
 * total. The email and the available-to-redeem label are stored in fields before the rows and
 * header are built, because those builders read them. Leaving the screen, by back press or by
 * calling concludeOrder, empties the shared cart and navigates to the dashboard.
 */
package com.calrovo.galvovan.choicerewards.presentation.success

import android.content.res.Resources
import com.calrovo.galvovan.choicerewards.interactor.ChoiceRewardsInteractor
import com.calrovo.galvovan.choicerewards.navigation.ChoiceRewardsNavigationDirections
import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.choicerewards.presentation.ext.toCartViewItemContent
import com.calrovo.galvovan.choicerewards.presentation.getAddressInfo
import com.calrovo.galvovan.choicerewards.presentation.model.CartOverviewContent
import com.calrovo.galvovan.choicerewards.presentation.model.ChoiceRewardType
import com.calrovo.galvovan.choicerewards.presentation.order.ChoiceRewardCartItemContent
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.ext.isNotNullOrBlank
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.network.infrastructure.providers.EligibilityIdProvider
import com.calrovo.galvovan.rallyrewards.interactor.GiftCardsInteractor
import com.calrovo.galvovan.rewards.shared.presentation.cache.ChoiceRewardCartItem
import com.calrovo.galvovan.rewards.shared.presentation.cache.ChoiceRewardShoppingCart
import kotlinx.coroutines.async

/**
 * Starts with an empty row list; loadContent replaces it once the data arrives.
 */
internal class ChoiceRewardSuccessViewModel(
    private val resources: Resources,
    private val giftCardsInteractor: GiftCardsInteractor,
    private val choiceRewardsInteractor: ChoiceRewardsInteractor,
    private val eligibilityIdProvider: EligibilityIdProvider,
    private val numberFormatter: NumberFormatter
) : BaseViewModel<ChoiceRewardSuccessContent>(ChoiceRewardSuccessContent(list = emptyList())) {
    /**
     * The cart comes from the session scope, so other screens in the flow share it. It is only
     * read here until concludeOrder empties it.
     */
    private val shoppingCart = getSessionScope().get<ChoiceRewardShoppingCart>()
    /**
     * Stays empty until loadContent assigns it; generateGiftCardCartItemContent reads it for the
     * address text.
     */
    private var emailAddress: String = ""

    /**
     * Null means the header gets no label; loadContent never stores a blank string here.
     */
    private var availableToRedeemLabel: String? = null

    init {
        // Loading starts at construction, so the content is built once per ViewModel instance.
        loadContent()
    }

    private fun loadContent() = viewModelScope.interactorLaunch {
        setLoading()

        // Both async blocks start before either is awaited, so the two requests run concurrently.
        // The order of the later awaits does not add waiting time.
        val choiceRewardConsolidatedDataAsync =
            async { choiceRewardsInteractor.getConsolidatedChoiceRewardsData() }
        // A null eligibility id is passed on as an empty string, and a missing email becomes "".
        val emailAddressAsync = async {
            giftCardsInteractor.getUserAddressesData(
                eligibilityIdProvider.eligibilityId().orEmpty()
            ).email ?: ""
        }
        emailAddress = emailAddressAsync.await()
        val choiceRewardsData = choiceRewardConsolidatedDataAsync.await()
        // A null or blank label collapses to null. For example, "  " stores null, while "$40
        // available" is kept as is.
        availableToRedeemLabel =
            if (choiceRewardsData?.availableToRedeemLabel.isNotNullOrBlank()) {
                choiceRewardsData?.availableToRedeemLabel
            } else {
                null
            }
        // This must run after emailAddress is assigned, because gift card rows embed it.
        val cartItems = generateCartItems()

        // Assigning content publishes the finished screen state in one step, with the header and
        // rows together.
        content = ChoiceRewardSuccessContent(
            cartOverviewContent = generateCartOverviewContent(),
            list = cartItems
        )
    }

    private fun generateCartItems(): MutableList<Item<*>> {
        val cartItems: MutableList<Item<*>> = mutableListOf()
        // Every row is compared with size - 1 so that only the last row hides its divider. With 3
        // items, indexes 0 and 1 show a divider and index 2 does not. An empty cart yields an
        // empty list.
        val totalCurrentSelectedItemsSize = shoppingCart.allCartItems().size
        // Row order follows the iteration order of the cart map's values. The when is used as an
        // expression, so it must cover every ChoiceRewardCartItem subtype, and a new subtype needs
        // a branch here.
        shoppingCart.allCartItems().values.forEachIndexed { index, cartItem ->
            val currentCartItemEntry = when (cartItem) {
                is ChoiceRewardCartItem.HSACartItem -> {
                    generateHSACartItemContent(
                        cartItem,
                        index == totalCurrentSelectedItemsSize - 1
                    )
                }
                is ChoiceRewardCartItem.HRACartItem -> {
                    generateHRACartItemContent(
                        cartItem,
                        index == totalCurrentSelectedItemsSize - 1
                    )
                }
                is ChoiceRewardCartItem.GiftCardCartItem -> {
                    generateGiftCardCartItemContent(
                        cartItem,
                        index == totalCurrentSelectedItemsSize - 1
                    )
                }
                is ChoiceRewardCartItem.PremiumDiscountCartItem -> {
                    generatePremiumDiscountCartItemContent(
                        cartItem,
                        index == totalCurrentSelectedItemsSize - 1
                    )
                }
            }
            cartItems.add(currentCartItemEntry)
        }
        return cartItems
    }

    /**
     * HSA row with no address text. The edit and remove callbacks do nothing because the success
     * page is not editable.
     */
    private fun generateHSACartItemContent(
        cartItem: ChoiceRewardCartItem.HSACartItem,
        isLastItemInList: Boolean
    ) =
        ChoiceRewardCartItemContent(
            id = cartItem.cartItemId,
            title = cartItem.name,
            amount = numberFormatter.formatCurrencyTwoDecimals(
                cartItem.amount
            ),
            imageURL = cartItem.imageURL,
            disclaimer1 = cartItem.taxImpact,
            disclaimer2 = cartItem.postRedemptionInfo,
            addressInfo = "",
            showDivider = !isLastItemInList,
            choiceRewardType = ChoiceRewardType.HSA,
            false
        ).toCartViewItemContent(
            editItem = { },
            editAddress = {},
            removeItem = { }
        )

    /**
     * Same shape as the HSA row; only the reward type differs.
     */
    private fun generateHRACartItemContent(
        cartItem: ChoiceRewardCartItem.HRACartItem,
        isLastItemInList: Boolean
    ) =
        ChoiceRewardCartItemContent(
            id = cartItem.cartItemId,
            title = cartItem.name,
            amount = numberFormatter.formatCurrencyTwoDecimals(
                cartItem.amount
            ),
            imageURL = cartItem.imageURL,
            disclaimer1 = cartItem.taxImpact,
            disclaimer2 = cartItem.postRedemptionInfo,
            addressInfo = "",
            showDivider = !isLastItemInList,
            choiceRewardType = ChoiceRewardType.HRA,
            false
        ).toCartViewItemContent(
            editItem = { },
            editAddress = {},
            removeItem = { }
        )

    /**
     * Gift card rows are the only rows with address info, built from the item and the email
     * fetched in loadContent.
     */
    private fun generateGiftCardCartItemContent(
        cartItem: ChoiceRewardCartItem.GiftCardCartItem,
        isLastItemInList: Boolean
    ) =
        ChoiceRewardCartItemContent(
            id = cartItem.cartItemId,
            title = cartItem.name,
            amount = numberFormatter.formatCurrencyTwoDecimals(
                cartItem.amount
            ),
            imageURL = cartItem.imageURL,
            disclaimer1 = cartItem.taxImpact,
            disclaimer2 = cartItem.postRedemptionInfo,
            addressInfo = getAddressInfo(cartItem, emailAddress),
            showDivider = !isLastItemInList,
            choiceRewardType = ChoiceRewardType.GIFT_CARD,
            false
        ).toCartViewItemContent(
            editItem = { },
            editAddress = { },
            removeItem = { }
        )

    /**
     * Premium discount row, built like the HSA row apart from its reward type.
     */
    private fun generatePremiumDiscountCartItemContent(
        cartItem: ChoiceRewardCartItem.PremiumDiscountCartItem,
        isLastItemInList: Boolean
    ) =
        ChoiceRewardCartItemContent(
            id = cartItem.cartItemId,
            title = cartItem.name,
            amount = numberFormatter.formatCurrencyTwoDecimals(
                cartItem.amount
            ),
            imageURL = cartItem.imageURL,
            disclaimer1 = cartItem.taxImpact,
            disclaimer2 = cartItem.postRedemptionInfo,
            addressInfo = "",
            showDivider = !isLastItemInList,
            choiceRewardType = ChoiceRewardType.PREMIUM_DISCOUNT,
            false
        ).toCartViewItemContent(
            editItem = { },
            editAddress = { },
            removeItem = { }
        )

    /**
     * isSuccessPage marks the header as the success variant. The total is taken from the cart and
     * formatted to two decimals, so the cart must not be emptied before this runs.
     */
    private fun generateCartOverviewContent() =
        CartOverviewContent(
            isSuccessPage = true,
            availableToRedeemLabel = availableToRedeemLabel,
            cartTotalAmount = numberFormatter.formatCurrencyTwoDecimals(shoppingCart.totalAmount()),
            ctaText = resources.getString(R.string.choice_rewards_cart_success_cta)
        )

    /**
     * The back press goes through the same exit path as the call-to-action.
     */
    override fun onBackEvent(source: BackEventSource) = concludeOrder()

    fun concludeOrder() {
        // The cart is emptied before navigating, so the shared session cart does not carry the
        // finished order into the next visit.
        shoppingCart.emptyCart()
        navigate(ChoiceRewardsNavigationDirections.toDashboard())
    }
}
