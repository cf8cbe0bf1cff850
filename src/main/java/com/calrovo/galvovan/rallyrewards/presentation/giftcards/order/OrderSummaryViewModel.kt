/*
 * Drives the gift card order summary screen from the session-scoped shopping cart: it builds the
 * list rows, message and total texts, and sends the order. On creation it shows loading, fetches
 * the user's email when the cart holds digital cards so the digital address row can appear, and
 * then publishes content. Each card row carries callbacks into this ViewModel for edit and remove,
 * and a confirmed removal rebuilds the content from the cart. A successful order fills the shared
 * GiftCardsSummary from the response before the cart is reset and the screen navigates on.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.order

import android.content.res.Resources
import com.calrovo.galvovan.common.deeplink.InternalDeepLink.Rewards.RewardsShipping
import com.calrovo.galvovan.common.ext.sessionScope
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.DialogAction
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.network.infrastructure.providers.EligibilityIdProvider
import com.calrovo.galvovan.rallyrewards.interactor.GiftCardsInteractor
import com.calrovo.galvovan.rallyrewards.interactor.model.GiftCardAddressFormData
import com.calrovo.galvovan.rallyrewards.interactor.model.GiftCardOrderRequestData
import com.calrovo.galvovan.rallyrewards.interactor.model.OrderRequestData
import com.calrovo.galvovan.rallyrewards.interactor.model.OrderResponseData
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.GiftCardOrderInfo
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.GiftCardsSummary
import com.calrovo.galvovan.rallyrewards.presentation.util.getGiftCardWording
import com.calrovo.galvovan.rewards.shared.presentation.cache.DigitalCardShippingAddress
import com.calrovo.galvovan.rewards.shared.presentation.cache.GiftCardShoppingCart
import com.calrovo.galvovan.rewards.shared.presentation.cache.GiftCardShoppingCartItem
import com.calrovo.galvovan.rewards.shared.presentation.cache.PhysicalCardShippingAddress
import com.calrovo.galvovan.rewards.shared.presentation.shippingdetails.ShippingDetailsContentType
import java.math.BigDecimal

/**
 * Starts hidden with empty texts and no items; loadContent replaces this whole content once the
 * cart data is ready.
 */
internal class OrderSummaryViewModel(
    private val interactor: GiftCardsInteractor,
    private val resources: Resources,
    private val appInfo: AppInfo,
    private val eligibilityIdProvider: EligibilityIdProvider,
    private val numberFormatter: NumberFormatter,
) : BaseViewModel<OrderSummaryContent>(
    initialContent = OrderSummaryContent(
        isVisible = false,
        isEnabledPlaceOrderButton = true,
        shoppingCartItems = null,
        giftAmountDescriptionText = "",
        summaryTotalLabelContentDescription = ""
    )
) {
    /**
     * Passed as the decimal count to every formatDecimal call in this class, and never reassigned
     * here, so totals and per-card amounts are all formatted with the same count.
     */
    private var CURRENCY_DECIMALS = 0
    /**
     * Comes from sessionScope, so other screens share this cart; reset() and remove() here change
     * what they see.
     */
    private val shoppingCart = sessionScope.get<GiftCardShoppingCart>()
    /**
     * Written only after a successful order, so later readers of the same session scope get the
     * order info list and message.
     */
    private val giftCardSummary = sessionScope.get<GiftCardsSummary>()

    /**
     * Mixed and physical-only carts share one string, filled with plural, singular, singular
     * wording. A digital-only cart uses the digital string with plural and singular wording, and
     * an empty cart yields an empty message.
     */
    private fun getOrderSummaryMessage(): String {
        val capitalizedGiftCardSingular = getGiftCardWording(resources, appInfo.isUhc)
        val capitalizedGiftCardPlural = getGiftCardWording(resources, appInfo.isUhc, plural = true)

        return if (shoppingCart.containsPhysicalCards() && shoppingCart.containsDigitalCards()) {
            resources.getString(
                R.string.os_place_order_physical_or_both,
                capitalizedGiftCardPlural,
                capitalizedGiftCardSingular,
                capitalizedGiftCardSingular
            )
        } else if (shoppingCart.containsPhysicalCards()) {
            resources.getString(
                R.string.os_place_order_physical_or_both,
                capitalizedGiftCardPlural,
                capitalizedGiftCardSingular,
                capitalizedGiftCardSingular
            )
        } else if (shoppingCart.containsDigitalCards()) {
            resources.getString(
                R.string.os_place_order_digital,
                capitalizedGiftCardPlural,
                capitalizedGiftCardSingular,
            )
        } else {
            ""
        }
    }

    /**
     * Declared after shoppingCart and giftCardSummary, so Kotlin's in-order initialization makes
     * both available before loadContent runs.
     */
    init {
        loadContent()
    }

    private fun loadContent() {
        setLoading()
        // The email must be set before content is built, because asListItems drops digital cards
        // when digitalCardShippingAddress is null.
        viewModelScope.interactorLaunch {
            if (shoppingCart.containsDigitalCards()) {
                // A null eligibility id is sent as an empty string, and a null email is stored as
                // an empty string.
                shoppingCart.digitalCardShippingAddress = DigitalCardShippingAddress(
                    email = interactor
                        .getUserAddressesData(eligibilityIdProvider.eligibilityId().orEmpty())
                        .email
                        .orEmpty()
                )
            }
            // Both texts use the same formatted cart total in different string resources. For
            // example, a total of 50 formats once and fills both order_gift_card_amount and
            // total_gift_card_dollars.
            content = OrderSummaryContent(
                isVisible = true,
                message = getOrderSummaryMessage(),
                isEnabledPlaceOrderButton = true,
                shoppingCartItems = shoppingCart.asListItems(),
                giftAmountDescriptionText = resources.getString(
                    R.string.order_gift_card_amount,
                    numberFormatter.formatDecimal(shoppingCart.totalAmount(), CURRENCY_DECIMALS),
                    getGiftCardWording(resources, appInfo.isUhc, capitalized = true)
                ),
                summaryTotalLabelContentDescription = resources.getString(
                    R.string.total_gift_card_dollars,
                    numberFormatter.formatDecimal(shoppingCart.totalAmount(), CURRENCY_DECIMALS),
                    getGiftCardWording(resources, appInfo.isUhc, capitalized = true)
                )
            )
        }
    }

    /**
     * The request is built synchronously from the cart as it is at the click. A missing physical
     * address sends null address form data.
     */
    fun placeOrder() {
        setLoading()
        val giftCardsOrderRequest = GiftCardOrderRequestData(
            orders = shoppingCart.cartItems.values.asOrderRequestDataList(),
            giftCardAddressFormData = shoppingCart.physicalCardShippingAddress?.asGiftCardAddress()
        )
        viewModelScope.interactorLaunch {
            val response = interactor.postGiftCardOrder(giftCardsOrderRequest)
            // Success, a saved request that will be retried, and anything else are handled as
            // three separate outcomes.
            when {
                response.success -> {
                    // A null order list becomes an empty list, so the summary is never left
                    // holding stale entries from a previous order.
                    giftCardSummary.giftCardOrderInfoList =
                        (response.giftCardResponseData?.orders ?: emptyList())
                            .asGiftCardOrderInfoList()
                    // One physical and one digital order give the "both" message, and only
                    // physical orders give the physical one. Digital-only or empty lists fall
                    // through to the digital message.
                    giftCardSummary.message = when {
                        giftCardSummary.giftCardOrderInfoList
                            .containsPhysicalCards() && giftCardSummary.giftCardOrderInfoList
                            .containsDigitalCards() -> resources.getString(
                            R.string.rewards_message_both
                        )
                        giftCardSummary.giftCardOrderInfoList
                            .containsPhysicalCards() -> resources.getString(
                            R.string.rewards_message_physical
                        )
                        else -> resources.getString(
                            R.string.rewards_message_digital,
                            getGiftCardWording(resources, appInfo.isUhc),
                            getGiftCardWording(resources, appInfo.isUhc)
                        )
                    }
                    // Resetting after the summary is filled is harmless, since the summary comes
                    // from the response and not from the cart.
                    shoppingCart.reset()
                    navigate(OrderSummaryFragmentDirections.toSuccessPage())
                }
                // The order is not confirmed here, yet the cart is still cleared and the user is
                // sent back to the card list with the button disabled.
                response.requestSavedAndWillBeRetried -> {
                    content = content.copy(isEnabledPlaceOrderButton = false)
                    shoppingCart.reset()
                    navigate(OrderSummaryFragmentDirections.toGiftCardList())
                }
                else -> {
                    // The cart is kept, so calling placeOrder again sends the same items.
                    setError()
                }
            }
        }
    }

    fun addAnotherCard() {
        navigate(OrderSummaryFragmentDirections.toGiftCardList())
    }

    /**
     * Only the positive action clears the cart and leaves the screen; the negative action does
     * nothing.
     */
    fun cancelOrder() {
        showDialog(
            title = resources.getString(R.string.os_modal_cancel_title),
            message = resources.getString(R.string.order_summary_cancel_message),
            positiveAction = DialogAction(
                name = resources.getString(R.string.order_summary_cancel_yes),
                onClick = {
                    shoppingCart.reset()
                    navigate(OrderSummaryFragmentDirections.toGiftCardList()) }),
            negativeAction = DialogAction(
                name = resources.getString(R.string.order_summary_cancel_no),
                onClick = {})
        )
    }

    /**
     * An id no longer in the cart does nothing. Otherwise the card's brandId and cartItemId are
     * passed so the details screen can edit that entry.
     */
    private fun onGiftCardEdit(cartItemId: String) {
        shoppingCart.cartItems[cartItemId]?.apply {
            navigate(
                OrderSummaryFragmentDirections
                    .toGiftCardDetails(brandId = brandData.brandId, cartItemId = cartItemId)
            )
        }
    }

    /**
     * After confirmation the item is removed and the message, rows and both totals are rebuilt
     * from the updated cart. When the last item goes, the screen navigates to the card list.
     */
    private fun onGiftCardRemove(cartItemId: String) {
        showDialog(
            title = null,
            message = resources.getString(R.string.os_modal_title),
            positiveAction = DialogAction(
                name = resources.getString(R.string.os_modal_positive),
                onClick = {
                    shoppingCart.cartItems.remove(cartItemId)
                    content = content.copy(
                        message = getOrderSummaryMessage(),
                        shoppingCartItems = shoppingCart.asListItems(),
                        giftAmountDescriptionText = resources.getString(
                            R.string.order_gift_card_amount,
                            numberFormatter.formatDecimal(shoppingCart.totalAmount(), CURRENCY_DECIMALS),
                            getGiftCardWording(resources, appInfo.isUhc, capitalized = true)
                        ),
                        summaryTotalLabelContentDescription = resources.getString(
                            R.string.total_gift_card_dollars,
                            numberFormatter.formatDecimal(shoppingCart.totalAmount(), CURRENCY_DECIMALS),
                            getGiftCardWording(resources, appInfo.isUhc, capitalized = true)
                        )
                    )
                    if (shoppingCart.isEmpty()) {
                        navigate(OrderSummaryFragmentDirections.toGiftCardList())
                    }
                }
            ),
            negativeAction = DialogAction(
                name = resources.getString(R.string.os_modal_negative),
                onClick = { }
            )
        )
    }

    /**
     * With no physical address every field is passed as null, while isUserAddressPresent is always
     * true. The content type is passed by its enum name.
     */
    private fun onShippingAddressEditClicked() {
            shoppingCart.physicalCardShippingAddress.let { shippingAddress ->
            navigate(
                RewardsShipping(
                    firstName = shippingAddress?.firstName,
                    lastName = shippingAddress?.lastName,
                    streetAddress = shippingAddress?.streetAddress,
                    streetAddress2 = shippingAddress?.streetAddress2,
                    city = shippingAddress?.city,
                    state = shippingAddress?.state,
                    zipCode = shippingAddress?.zipCode,
                    isUserAddressPresent = true,
                    type = ShippingDetailsContentType.GIFT_CARD.name
                )
            )
        }
    }

    /**
     * Digital cards come first and physical cards second, and each group is followed by its
     * address row. A group is added only if it is non-empty and its address is non-null. For
     * example, two digital cards with an email set and one physical card without an address give
     * three rows: the two digital cards and the digital address row.
     */
    private fun GiftCardShoppingCart.asListItems(): List<Item<*>> {
        return buildList {
            cartItems.values.filter { it.brandData.isPhysical.not() }
                .asListItems()
                .takeIf { it.isNotEmpty() }
                ?.let { itemList ->
                    digitalCardShippingAddress?.run {
                        addAll(itemList)
                        add(asListItem())
                    }
                }
            cartItems.values.filter { it.brandData.isPhysical }
                .asListItems()
                .takeIf { it.isNotEmpty() }
                ?.let { physicalCardItemList ->
                    physicalCardShippingAddress?.run {
                        addAll(physicalCardItemList)
                        add(asListItem())
                    }
                }
        }
    }

    /**
     * Method references bind each row's edit and remove clicks back to this ViewModel's private
     * handlers.
     */
    private fun Collection<GiftCardShoppingCartItem>.asListItems(): List<Item<*>> {
        return map {
            GiftCardItem(
                content = it,
                isUhc = appInfo.isUhc,
                onGiftCardEditClicked = ::onGiftCardEdit,
                onGiftCardRemoveClicked = ::onGiftCardRemove
            )
        }
    }

    private fun DigitalCardShippingAddress.asListItem(): Item<*> = DigitalCardShippingAddressItem(this)

    /**
     * Only the physical address row gets an edit callback; the digital row is display-only.
     */
    private fun PhysicalCardShippingAddress.asListItem(): Item<*> =
        PhysicalCardShippingAddressItem(this, ::onShippingAddressEditClicked)

    /**
     * Produces one request entry per cart item, taking brandId and isPhysical from the item's
     * brand data.
     */
    private fun Collection<GiftCardShoppingCartItem>.asOrderRequestDataList(): List<OrderRequestData> {
        return map {
            OrderRequestData(
                brandId = it.brandData.brandId,
                amount = it.amount,
                isPhysical = it.brandData.isPhysical
            )
        }
    }

    /**
     * The company name is always sent empty, and country is taken from the stored address even
     * though the shipping edit navigation does not pass it.
     */
    private fun PhysicalCardShippingAddress.asGiftCardAddress(): GiftCardAddressFormData {
        return GiftCardAddressFormData(
            firstName = this.firstName,
            lastName = this.lastName,
            companyName = "",
            streetAddress1 = this.streetAddress,
            streetAddress2 = this.streetAddress2,
            city = this.city,
            country = this.country,
            stateProvince = this.state,
            zipPostalCode = this.zipCode
        )
    }

    /**
     * Uses the same decimal count as the cart totals, so per-order amounts match the summary
     * formatting.
     */
    private fun getStringDescription(amount: BigDecimal): String {
        return resources.getString(
            R.string.gift_card_dollars,
            numberFormatter.formatDecimal(amount, CURRENCY_DECIMALS)
        )
    }

    /**
     * The index is the entry's position in the response list, starting at 0.
     */
    private fun List<OrderResponseData>.asGiftCardOrderInfoList(): List<GiftCardOrderInfo> {
        return mapIndexed { index, responseData ->
            GiftCardOrderInfo(
                isPhysical = responseData.isPhysical,
                brandId = responseData.brandId,
                displayName = responseData.brandDisplayName,
                amount = getStringDescription(responseData.amount),
                thumbnailUrl = responseData.thumbnailUrl,
                url = responseData.url,
                index = index
            )
        }
    }

    /**
     * The explicit comparison means an entry whose isPhysical is null would match neither this
     * check nor containsDigitalCards.
     */
    private fun List<GiftCardOrderInfo>.containsPhysicalCards(): Boolean = any { it.isPhysical == true }

    private fun List<GiftCardOrderInfo>.containsDigitalCards(): Boolean = any { it.isPhysical == false }

    /**
     * Leaves the cart untouched and returns to the gift card list.
     */
    fun onBackToRewardsButtonClicked() {
        navigate(OrderSummaryFragmentDirections.toGiftCardList())
    }
}
