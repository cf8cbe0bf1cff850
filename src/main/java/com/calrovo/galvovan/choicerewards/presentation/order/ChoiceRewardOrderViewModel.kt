/*
 * Backs the screen where a user reviews a rewards cart and checks it out. On creation it starts
 * the balance, email and label requests at the same time, then builds one view item per cart entry
 * from the session cart and publishes the whole screen content. Each item's callbacks lead to the
 * detail screen for edits or to the shipping deep link for address changes. Removing an item
 * changes the cart and rebuilds the list and totals. Checkout goes through a confirmation dialog,
 * then posts the order and either navigates to the success page or sets the error flag.
 */
package com.calrovo.galvovan.choicerewards.presentation.order

import android.content.res.Resources
import com.calrovo.galvovan.choicerewards.interactor.ChoiceRewardsInteractor
import com.calrovo.galvovan.choicerewards.navigation.ChoiceRewardsNavigationDirections
import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.choicerewards.presentation.getAddressInfo
import com.calrovo.galvovan.choicerewards.presentation.ext.toCartViewItemContent
import com.calrovo.galvovan.choicerewards.presentation.ext.toRequestContent
import com.calrovo.galvovan.choicerewards.presentation.model.CartOverviewContent
import com.calrovo.galvovan.choicerewards.presentation.model.ChoiceRewardType
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.ext.isNotNullOrBlank
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.ProductAuthorizationConfig
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.DialogAction
import com.calrovo.galvovan.network.infrastructure.providers.EligibilityIdProvider
import com.calrovo.galvovan.rallyrewards.interactor.GiftCardsInteractor
import com.calrovo.galvovan.rallyrewards.interactor.POInteractor
import com.calrovo.galvovan.rewards.common.ui.view.BannerContent
import com.calrovo.galvovan.rewards.common.ui.view.YourOverviewBanner
import com.calrovo.galvovan.rewards.network.model.GiftCardAddressForm
import com.calrovo.galvovan.rewards.shared.presentation.cache.ChoiceRewardCartItem
import com.calrovo.galvovan.rewards.shared.presentation.cache.ChoiceRewardShoppingCart
import com.calrovo.galvovan.rewards.shared.presentation.cache.GiftCardShippingAddress
import com.calrovo.galvovan.rewards.shared.presentation.shippingdetails.ShippingDetailsContentType
import java.math.BigDecimal
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

/**
 * Starts with an empty item list; loadContent, run from init, replaces it with the full content
 * once the remote data arrives.
 */
internal class ChoiceRewardOrderViewModel(
    private val resources: Resources,
    private val appInfo: AppInfo,
    private val poInteractor: POInteractor,
    private val giftCardsInteractor: GiftCardsInteractor,
    private val choiceRewardsInteractor: ChoiceRewardsInteractor,
    private val productAuthorizationConfig: ProductAuthorizationConfig,
    private val eligibilityIdProvider: EligibilityIdProvider,
    private val numberFormatter: NumberFormatter,
) :
    BaseViewModel<ChoiceRewardOrderContent>(ChoiceRewardOrderContent(list = emptyList())) {

    /**
     * Every method here reads and changes this one cart instance from the session scope, so
     * balance updates and removals act on it directly instead of on a copy held by the view model.
     */
    private val shoppingCart: ChoiceRewardShoppingCart = getSessionScope().get()
    /**
     * Stays null until loadContent resolves it, and blank labels are stored as null.
     * generateCartOverviewContent reads it again on every removal.
     */
    private var availableToRedeemLabel: String? = null
    /**
     * Gift card tiles read this through getAddressInfo, so it must be assigned before
     * generateCartItems runs in loadContent.
     */
    private var emailAddress: String = ""

    init {
        // Loading runs once per view model instance; nothing else here calls loadContent again.
        loadContent()
    }

    /**
     * Shows the loading state, then fills the whole screen content in one assignment after all
     * three requests have finished.
     */
    private fun loadContent(): Job = viewModelScope.interactorLaunch {
        setLoading()

        // All three requests start before any await, so they run concurrently; the awaits then
        // follow the order in which their results are needed.
        val choiceRewardConsolidatedDetailsDeferred = async {
            choiceRewardsInteractor.getConsolidatedChoiceRewardsData()
        }

        // A missing detailed balance yields null, and the cart's existing balance is then left
        // unchanged. A null eligibility id is sent as an empty string.
        val balanceDeferred = async { poInteractor.getEarningDetails().detailedBalance?.availableToRedeem }
        val emailAddressDeferred = async {
            giftCardsInteractor.getUserAddressesData(eligibilityIdProvider.eligibilityId().orEmpty()).email.orEmpty()
        }

        // The balance must be stored in the cart before the banner and overview are built, because
        // both read shoppingCart.balance.
        balanceDeferred.await()?.let { shoppingCart.balance = it }

        // Assigned before generateCartItems so gift card address text includes the email.
        emailAddress = emailAddressDeferred.await()

        val items = generateCartItems()
        val consolidatedChoiceRewardsData = choiceRewardConsolidatedDetailsDeferred.await()
        // Normalizes blank text to null, so a label of "  " is treated the same as no label at
        // all.
        availableToRedeemLabel = if (consolidatedChoiceRewardsData?.availableToRedeemLabel.isNotNullOrBlank()) {
            consolidatedChoiceRewardsData?.availableToRedeemLabel
        } else {
            null
        }
        // The banner uses the cart balance, which is the previously cached value when the fetch
        // returned no balance.
        val bannerContent = generateBannerContent(shoppingCart.balance)
        val cartOverviewContent = generateCartOverviewContent()
        val isEmptyCart = items.isEmpty()
        val emptyCartCTALabel = consolidatedChoiceRewardsData?.emptyCartCTALabel
        val emptyCartDescription = consolidatedChoiceRewardsData?.emptyCartViewDescription

        // Replaces the whole content, so the initial empty-list state and any earlier flags are
        // dropped.
        content = ChoiceRewardOrderContent(
            isVisible = true,
            bannerContent = bannerContent,
            cartOverviewContent = cartOverviewContent,
            showEmptyCartView = isEmptyCart,
            emptyCartViewDescription = emptyCartDescription,
            emptyCartCTALabel = emptyCartCTALabel,
            list = items
        )
    }

    /**
     * The banner reflects only the gift card dollar balance; the coins label is always passed as
     * an empty string.
     */
    private fun generateBannerContent(dollarAmountBalance: BigDecimal?): BannerContent? {
        return YourOverviewBanner.constructBannerContent(
            showRallyRewardsFeature = productAuthorizationConfig.rallyRewardsEnabled,
            coinsBalanceLabel = "",
            giftCardBalance = dollarAmountBalance,
            isUHC = appInfo.isUhc,
            numberFormatter = numberFormatter,
            2,
        )
    }

    /**
     * Rebuilt from the cart each time, so totals and remaining balance follow every removal. The
     * disclaimer shows only when appInfo.isUhc is false.
     */
    private fun generateCartOverviewContent(): CartOverviewContent {
        return CartOverviewContent(
            availableToRedeemLabel = availableToRedeemLabel,
            availableToRedeemAmount = numberFormatter.formatCurrencyTwoDecimals(shoppingCart.balance),
            cartTotalAmount = numberFormatter.formatCurrencyTwoDecimals(shoppingCart.totalAmount()),
            remainingBalanceAmount = numberFormatter.formatCurrencyTwoDecimals(shoppingCart.totalRemainingBalance()),
            ctaText = resources.getString(R.string.choice_rewards_cart_checkout_cta),
            showDisclaimer = !appInfo.isUhc
        )
    }

    /**
     * Builds tiles in the cart's sorted order. The last-item check compares the index against the
     * count from allCartItems(), so with three items only index 2 hides its divider.
     */
    private fun generateCartItems(): List<ChoiceRewardCartViewItem> {
        val choiceRewardTiles = mutableListOf<ChoiceRewardCartViewItem>()
        shoppingCart.sorted().forEachIndexed { index, cartItem ->
            val isLastCartItem = index == shoppingCart.allCartItems().size.minus(1)
            // Each of the four cart item kinds goes to its own builder; only gift cards also
            // receive the cart's physical shipping address.
            when (cartItem) {
                is ChoiceRewardCartItem.HSACartItem -> {
                    choiceRewardTiles.add(
                        generateHSACartItemContent(
                            cartItem = cartItem,
                            isLastItemInList = isLastCartItem,
                        )
                    )
                }

                is ChoiceRewardCartItem.HRACartItem -> {
                    choiceRewardTiles.add(
                        generateHRACartItemContent(cartItem = cartItem, isLastItemInList = isLastCartItem)
                    )
                }

                is ChoiceRewardCartItem.GiftCardCartItem -> {
                    choiceRewardTiles.add(
                        generateGiftCardCartItemContent(
                            shippingAddress = shoppingCart.physicalCardShippingAddress,
                            cartItem = cartItem,
                            isLastItemInList = isLastCartItem
                        )
                    )
                }

                is ChoiceRewardCartItem.PremiumDiscountCartItem -> {
                    choiceRewardTiles.add(
                        generatePremiumDiscountCartItemContent(
                            cartItem = cartItem,
                            isLastItemInList = isLastCartItem,
                        )
                    )
                }
            }
        }

        return choiceRewardTiles
    }

    /**
     * HSA tiles show no address text and pass a no-op edit-address callback. The edit and remove
     * callbacks capture this cartItem, so they act on the item the tile was built from.
     */
    private fun generateHSACartItemContent(
        cartItem: ChoiceRewardCartItem.HSACartItem,
        isLastItemInList: Boolean
    ): ChoiceRewardCartViewItem {
        return ChoiceRewardCartItemContent(
            id = cartItem.cartItemId,
            title = cartItem.name,
            amount = numberFormatter.formatCurrencyTwoDecimals(cartItem.amount),
            imageURL = cartItem.imageURL,
            disclaimer1 = cartItem.taxImpact,
            disclaimer2 = cartItem.postRedemptionInfo,
            addressInfo = "",
            showDivider = !isLastItemInList,
            choiceRewardType = ChoiceRewardType.HSA,
            showCtas = true
        ).toCartViewItemContent(
            {},
            {
                editItemInCart(cartItem = cartItem)
            },
            {
                removeItemFromCart(cartItem.cartItemId)
            })
    }

    /**
     * Same layout as the HSA tile with the HRA type: no address text and a no-op edit-address
     * callback.
     */
    private fun generateHRACartItemContent(
        cartItem: ChoiceRewardCartItem.HRACartItem,
        isLastItemInList: Boolean,
    ): ChoiceRewardCartViewItem {
        return ChoiceRewardCartItemContent(
            id = cartItem.cartItemId,
            title = cartItem.name,
            amount = numberFormatter.formatCurrencyTwoDecimals(cartItem.amount),
            imageURL = cartItem.imageURL,
            disclaimer1 = cartItem.taxImpact,
            disclaimer2 = cartItem.postRedemptionInfo,
            addressInfo = "",
            showDivider = !isLastItemInList,
            choiceRewardType = ChoiceRewardType.HRA,
            showCtas = true
        ).toCartViewItemContent(
            {},
            {
                editItemInCart(cartItem = cartItem)
            },
            {
                removeItemFromCart(cartItem.cartItemId)
            })
    }

    /**
     * The only tile with address text (from getAddressInfo with the loaded email) and a working
     * edit-address callback. isPhysical is the inverse of isDigital. The shipping address is
     * captured when the list is built, so a later change to the cart's address reaches the
     * callback only after the list is rebuilt.
     */
    private fun generateGiftCardCartItemContent(
        shippingAddress: GiftCardShippingAddress.PhysicalCardAddress?,
        cartItem: ChoiceRewardCartItem.GiftCardCartItem,
        isLastItemInList: Boolean,
    ): ChoiceRewardCartViewItem {
        return ChoiceRewardCartItemContent(
            id = cartItem.cartItemId,
            title = cartItem.name,
            amount = numberFormatter.formatCurrencyTwoDecimals(cartItem.amount),
            imageURL = cartItem.imageURL,
            disclaimer1 = cartItem.taxImpact,
            disclaimer2 = cartItem.postRedemptionInfo,
            addressInfo = getAddressInfo(
                cartItem = cartItem,
                emailAddress = emailAddress,
            ),
            showDivider = !isLastItemInList,
            choiceRewardType = ChoiceRewardType.GIFT_CARD,
            showCtas = true,
            isPhysical = cartItem.isDigital.not()
        ).toCartViewItemContent(
            {
                editAddress(
                    shippingAddress = shippingAddress,
                    cartItem = cartItem,
                )
            },
            {
                editItemInCart(cartItem = cartItem)
            },
            {
                removeItemFromCart(cartItem.cartItemId)
            })
    }

    /**
     * Uses named arguments, which show the positional order used by the other builders: edit
     * address, edit item, remove item.
     */
    private fun generatePremiumDiscountCartItemContent(
        cartItem: ChoiceRewardCartItem.PremiumDiscountCartItem,
        isLastItemInList: Boolean
    ): ChoiceRewardCartViewItem {
        return ChoiceRewardCartItemContent(
            id = cartItem.cartItemId,
            title = cartItem.name,
            amount = numberFormatter.formatCurrencyTwoDecimals(cartItem.amount),
            imageURL = cartItem.imageURL,
            disclaimer1 = cartItem.taxImpact,
            disclaimer2 = cartItem.postRedemptionInfo,
            addressInfo = "",
            showDivider = !isLastItemInList,
            choiceRewardType = ChoiceRewardType.PREMIUM_DISCOUNT,
            showCtas = true
        ).toCartViewItemContent(
            editAddress = {},
            editItem = {
                editItemInCart(cartItem = cartItem)
            },
            removeItem = {
                removeItemFromCart(cartItem.cartItemId)
            })
    }

    /**
     * Used from the empty-cart view to send the user back to the dashboard.
     */
    fun emptyCartCTAClicked() {
        navigate(
            ChoiceRewardsNavigationDirections.toDashboard()
        )
    }

    /**
     * Only the list, totals and empty flag are rebuilt; the banner and other fields are kept by
     * copy. Removing the last item sets showEmptyCartView to true.
     */
    private fun removeItemFromCart(cartItemId: String) {
        shoppingCart.removeAnItemFromCart(cartItemId)
        val items = generateCartItems()
        val cartOverviewContent = generateCartOverviewContent()
        val isEmptyCart = items.isEmpty()
        content = content.copy(
            list = items,
            cartOverviewContent = cartOverviewContent,
            showEmptyCartView = isEmptyCart,
        )
    }

    /**
     * Maps the item's class to its reward type, which is passed to the detail screen as the enum
     * name string. brandId is set only for gift cards and stays null for every other type.
     */
    private fun editItemInCart(cartItem: ChoiceRewardCartItem) {
        val choiceRewardType: ChoiceRewardType
        var brandId: String? = null
        when (cartItem) {
            is ChoiceRewardCartItem.HRACartItem -> {
                choiceRewardType = ChoiceRewardType.HRA
            }

            is ChoiceRewardCartItem.HSACartItem -> {
                choiceRewardType = ChoiceRewardType.HSA
            }

            is ChoiceRewardCartItem.GiftCardCartItem -> {
                choiceRewardType = ChoiceRewardType.GIFT_CARD
                brandId = cartItem.brandId
            }

            is ChoiceRewardCartItem.PremiumDiscountCartItem -> {
                choiceRewardType = ChoiceRewardType.PREMIUM_DISCOUNT
            }
        }
        navigate(
            ChoiceRewardOrderFragmentDirections.toChoiceRewardDetail(
                type = choiceRewardType.name,
                brandId = brandId,

                )
        )
    }

    /**
     * Non-gift items get an empty-string brandId here, unlike the null used in editItemInCart.
     * With no saved address every address field is null, yet isUserAddressPresent is still sent as
     * true and the type is fixed to the gift card choice.
     */
    private fun editAddress(
        shippingAddress: GiftCardShippingAddress.PhysicalCardAddress?,
        cartItem: ChoiceRewardCartItem
    ) {
        val brandId = when (cartItem) {
            is ChoiceRewardCartItem.GiftCardCartItem -> cartItem.brandId
            is ChoiceRewardCartItem.HSACartItem,
            is ChoiceRewardCartItem.PremiumDiscountCartItem,
            is ChoiceRewardCartItem.HRACartItem -> ""
        }
        val deepLink = InternalDeepLink.Rewards.RewardsShipping(
            firstName = shippingAddress?.firstName,
            lastName = shippingAddress?.lastName,
            streetAddress = shippingAddress?.streetAddress,
            streetAddress2 = shippingAddress?.streetAddress2,
            city = shippingAddress?.city,
            state = shippingAddress?.state,
            zipCode = shippingAddress?.zipCode,
            cartItemId = cartItem.cartItemId,
            brandId = brandId,
            amount = cartItem.amount,
            isUserAddressPresent = true,
            type = ShippingDetailsContentType.GIFT_CARD_CHOICE.name,
            name = cartItem.name,
            imageUrl = cartItem.imageURL,
        )
        navigate(deepLink)
    }

    /**
     * Checkout needs confirmation first: only the positive action posts the order, and the
     * negative action does nothing. The dialog has no title, and its message comes from the
     * confirmation string.
     */
    fun cartOverviewCTAClicked() {
        showDialog(
            null,
            message = resources.getString(R.string.choice_rewards_cart_confirmation_dialog_title),
            positiveAction = DialogAction(
                name = resources.getString(R.string.choice_rewards_cart_confirmation_dialog_yes),
                onClick = {
                    postOrder()
                },
            ),
            negativeAction = DialogAction(
                name = resources.getString(R.string.choice_rewards_cart_confirmation_dialog_no),
                onClick = {},
            )
        )
    }

    /**
     * Converts the cached address to the network form, renaming fields along the way:
     * streetAddress becomes streetAddress1, state becomes stateProvince and zipCode becomes
     * zipPostalCode.
     */
    private fun GiftCardShippingAddress.PhysicalCardAddress.asGiftCardAddress(): GiftCardAddressForm {
        return GiftCardAddressForm(
            firstName = firstName,
            lastName = lastName,
            streetAddress1 = streetAddress,
            streetAddress2 = streetAddress2,
            country = country,
            city = city,
            stateProvince = state,
            zipPostalCode = zipCode,
        )
    }

    /**
     * Sends every cart item in allCartItems() order, not the sorted display order. The shipping
     * address is converted only when the cart holds one; otherwise null is sent.
     */
    private fun postOrder(): Job = viewModelScope.interactorLaunch {
        setLoading()
        val orderSuccessful =
            choiceRewardsInteractor.postOrderCheckout(
                orderCheckoutRequestData = shoppingCart.allCartItems().toRequestContent(),
                shippingAddress = shoppingCart.physicalCardShippingAddress?.asGiftCardAddress(),
            )
        // A successful checkout leaves this screen for the success page; a false result keeps the
        // user here with the error flag set.
        if (orderSuccessful) {
            navigate(
                ChoiceRewardOrderFragmentDirections.toSuccessPage()
            )
        } else {
            showErrorMessage()
        }
    }

    /**
     * Sets the error flag through copy, so the list and totals stay on screen; nothing in this
     * class clears the flag afterwards.
     */
    private fun showErrorMessage() {
        content = content.copy(
            showErrorMessage = true,
        )
    }
}
