/*
 * Drives the gift card detail screen. At construction it loads the brand and the gift card
 * balance, keeps only the denominations that fit in the balance left after the other cart items,
 * and publishes one content state with a placeholder-led amount list and terms text. Selection
 * changes recheck the chosen amount against that remaining balance. On continue, the amount goes
 * into the session cart and the user moves to order summary, unless a physical card needs shipping
 * first. `userBalance` is shared by loading and selection, so selection checks treat the balance
 * as zero until loading stores a non-null balance.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.detail

import android.content.res.Resources
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.calrovo.galvovan.common.deeplink.InternalDeepLink.Rewards.RewardsShipping
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.accessibility.AccessibilityManager
import com.calrovo.galvovan.common.ui.span.ClickableWebLinkSpan
import com.calrovo.galvovan.network.infrastructure.providers.EligibilityIdProvider
import com.calrovo.galvovan.rallyrewards.interactor.GiftCardsInteractor
import com.calrovo.galvovan.rallyrewards.interactor.model.BrandData
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.ext.toRewardsClickableLink
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.asDenominationsWithDollarSign
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.ext.toPhysicalCardShippingAddress
import com.calrovo.galvovan.rallyrewards.presentation.util.getGiftCardWording
import com.calrovo.galvovan.rewards.shared.interactor.SharedRewardsInteractor
import com.calrovo.galvovan.rewards.shared.presentation.cache.GiftCardShoppingCart
import com.calrovo.galvovan.rewards.shared.presentation.cache.GiftCardShoppingCartItem
import com.calrovo.galvovan.rewards.shared.presentation.shippingdetails.ShippingDetailsContentType
import java.math.BigDecimal

/**
 * The initial state is hidden, has no brand and uses -1 for `denominationSelected`, meaning no
 * amount is chosen yet.
 */
internal class GiftCardDetailViewModel(
    cartItemId: String,
    brandId: String,
    private val interactor: GiftCardsInteractor,
    private val sharedRewardsInteractor: SharedRewardsInteractor,
    private val resources: Resources,
    private val accessibilityManager: AccessibilityManager,
    private val appInfo: AppInfo,
    private val eligibilityIdProvider: EligibilityIdProvider,
    private val numberFormatter: NumberFormatter,
) : BaseViewModel<GiftCardDetailContent>(
    GiftCardDetailContent(
        isVisible = false,
        brand = null,
        rallyTermsAndConditionText = "",
        vendorTermsAndConditionBody = GiftCardDetailContent.VendorTermsBody(""),
        showRallyRewardsDescription = false,
        showErrorMessage = false,
        showContinueButton = true,
        showDenominations = false,
        denominations = null,
        denominationSelected = -1,
    ),
) {

    private val brandId = brandId
    private val cartItemId = cartItemId
    /**
     * Stays zero when the balance fetch returns null. `onDenominationSelected` reads it, so its
     * result depends on whether loading has finished.
     */
    var userBalance: BigDecimal = BigDecimal.ZERO
    /**
     * Comes from the session scope, so its items and totals outlive this view model and are shared
     * with other rewards screens.
     */
    private val shoppingCart = getSessionScope().get<GiftCardShoppingCart>()

    init {
        // Loading starts as soon as the view model is built, so the screen never needs to trigger
        // it.
        loadContent()
    }

    private fun loadContent() {
        setLoading()
        viewModelScope.interactorLaunch {
            val giftCardBrandData = interactor.getGiftCardBrandData(brandId = brandId)

            // Without brand data the screen goes to the error state and no balance or
            // denominations are computed.
            if (giftCardBrandData == null) {
                setError()
                return@interactorLaunch
            }

            var zeroBalance = false
            val balance = sharedRewardsInteractor.getGiftCardBalance()

            // A null balance leaves `userBalance` at zero but `zeroBalance` false, so
            // denominations stay visible while being filtered against zero.
            if (balance != null) {
                userBalance = balance
                zeroBalance = balance <= BigDecimal.ZERO
            }

            // Leaves out this item's own amount so that editing it does not count against itself.
            // For example, a balance of 100 with other items totalling 40 gives a cap of 60.
            val maxDenomination = userBalance.subtract(shoppingCart.totalAmountExclude(cartItemId))
            val denominationValues = mutableListOf<String>()

            // Each denomination string is parsed as a BigDecimal, and an equal amount is kept.
            // With a cap of 60, "25", "50" and "100" leave "25" and "50".
            giftCardBrandData.denominations.forEach { denomination ->
                if (BigDecimal(denomination) <= maxDenomination) {
                    denominationValues.add(denomination)
                }
            }

            val dollarSignDenominationValues = denominationValues.asDenominationsWithDollarSign()
                .toMutableList()
            // Checked before the placeholder is inserted, since afterwards the list is never
            // empty.
            val balanceTooLow = dollarSignDenominationValues.isEmpty()

            // The placeholder sits at index 0, which is why position 0 means "no amount chosen" in
            // the handlers below.
            dollarSignDenominationValues.add(0, resources.getString(R.string.select_amount))

            // For a new item `value` is null. `indexOf` gives -1 when the formatted amount is not
            // in the filtered list, which leaves nothing preselected.
            val value = shoppingCart.cartItems[cartItemId]?.amount
            val balanceValue = resources.getString(R.string.gift_card_balance_value, value)
            val balanceOption =
                dollarSignDenominationValues.indexOf(element = balanceValue)

            // A zero balance or no affordable denomination sets `showErrorMessage`.
            // `showContinueButton` is false only when nothing is affordable. `showDenominations`
            // is false only for a confirmed zero balance.
            val showLimitMessage = !appInfo.isUhc
            val disableSelector = zeroBalance || balanceTooLow
            val clearActiveOption = !balanceTooLow
            val showOnlyAvailable = !zeroBalance
            val rallyRewardsBody = getRallyRewardsBody()
            val vendorTermsBody = getVendorTermsBody(giftCardBrandData)

            content = GiftCardDetailContent(
                    isVisible = true,
                    brand = giftCardBrandData,
                    rallyTermsAndConditionText = rallyRewardsBody,
                    vendorTermsAndConditionBody = vendorTermsBody,
                    showRallyRewardsDescription = showLimitMessage,
                    showErrorMessage = disableSelector,
                    showContinueButton = clearActiveOption,
                    showDenominations = showOnlyAvailable,
                    denominations = dollarSignDenominationValues,
                    denominationSelected = balanceOption,
                )
        }
    }

    /**
     * When `isUhc` is set, this returns the plain resource text. Otherwise the text gets a rewards
     * link that opens an external browser tab.
     */
    private fun getRallyRewardsBody(): CharSequence {
        return if (appInfo.isUhc) {
            resources.getText(R.string.by_redeeming_uhc)
        } else {
            resources.getText(R.string.by_redeeming)
                .toRewardsClickableLink(
                    onLinkClicked = { openBrowserTab("https://www.company.example/corporate/sweepstakes/en-us") },
                )
        }
    }

    /**
     * Makes the whole terms text one clickable span to the cardholder agreement only when both
     * values are non-blank, and flags that with true. Otherwise it returns the plain terms, or an
     * empty string when there are none.
     */
    private fun getVendorTermsBody(brandData: BrandData?): GiftCardDetailContent.VendorTermsBody {
        val terms = brandData?.termsAndConditions
        val cardHolderAgreementUrl = brandData?.cardholderAgreementUrl

        if (!terms.isNullOrBlank() && !cardHolderAgreementUrl.isNullOrBlank()) {
            val aggregatedLink = SpannableStringBuilder(terms)
            aggregatedLink.setSpan(
                ClickableWebLinkSpan(
                    onClick = { openBrowserTab(cardHolderAgreementUrl) },
                ),
                0,
                terms.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
            return GiftCardDetailContent.VendorTermsBody(SpannableString(aggregatedLink), true)
        }
        return GiftCardDetailContent.VendorTermsBody(terms.orEmpty())
    }

    fun onContinueClick(amountDollar: String?, position: Int) {
        // Position 0 is the placeholder, so this shows the empty-amount error and announces it for
        // accessibility without starting any loading.
        if (position == 0) {
            content = content.copy(showEmptyAmountError = true)
            accessibilityManager.announce(resources.getString(R.string.gift_card_error_amount_error))
            return
        }

        // A real position with a blank amount is treated as a general error rather than a missing
        // choice.
        if (amountDollar.isNullOrBlank()) {
            setError()
            return
        }
        setLoading()
        // Removes one leading "$" before parsing, so the rest of the string must be a plain
        // decimal number.
        val denomination = BigDecimal(amountDollar.removePrefix("$"))
        viewModelScope.interactorLaunch {
            // Brand data is fetched again here rather than reused from loading, and a null result
            // ends in the error state.
            val brandData = interactor.getGiftCardBrandData(brandId = brandId)
            if (brandData == null) {
                setError()
                return@interactorLaunch
            }

            // Digital cards, and physical cards added when the cart already holds a physical card,
            // go straight into the cart under `cartItemId`. Any other physical card is sent to the
            // shipping step first.
            if (!brandData.isPhysical || shoppingCart.containsPhysicalCards()) {
                shoppingCart.put(
                    cartItemId = cartItemId,
                    cartItemGiftCard = GiftCardShoppingCartItem(
                        cartItemId = cartItemId,
                        brandData = brandData,
                        amount = denomination,
                        giftCardAmountDescription = resources.getString(
                            R.string.order_gift_card_amount,
                            numberFormatter.formatDecimal(denomination, 0),
                            getGiftCardWording(
                                resources = resources,
                                isUhc = appInfo.isUhc,
                                capitalized = true,
                            ),
                        ),
                    ),
                )
                navigate(GiftCardDetailFragmentDirections.toGiftCardOrderSummary())
            } else {
                // Prefers the address already stored on the cart. Otherwise it looks up the user's
                // addresses with the eligibility id, passing an empty id when none is available.
                val shippingAddress = shoppingCart.physicalCardShippingAddress
                    ?: eligibilityIdProvider.eligibilityId().orEmpty()
                        .let { id -> interactor.getUserAddressesData(eligibilityId = id) }
                        .toPhysicalCardShippingAddress()

                // Passes the resolved address positionally, with true marking that a user address
                // is present.
                if (shippingAddress != null) {
                    navigate(
                        RewardsShipping(
                            shippingAddress.firstName,
                            shippingAddress.lastName,
                            shippingAddress.streetAddress,
                            shippingAddress.streetAddress2,
                            shippingAddress.city,
                            shippingAddress.state,
                            shippingAddress.zipCode,
                            cartItemId,
                            brandId,
                            denomination,
                            true,
                            ShippingDetailsContentType.GIFT_CARD.name,
                        ),
                    )
                } else {
                    // With no address, only the item details are passed and the address fields
                    // keep their defaults.
                    navigate(
                        RewardsShipping(
                            cartItemId = cartItemId,
                            brandId = brandId,
                            amount = denomination,
                            isUserAddressPresent = false,
                            type = ShippingDetailsContentType.GIFT_CARD.name,
                        ),
                    )
                }
            }
        }
    }

    /**
     * `isLoaded` separates a user choosing the placeholder from the spinner's own initial
     * selection. Only the first of these shows the empty-amount error.
     */
    fun onDenominationSelected(amountDollar: String?, position: Int, isLoaded: Boolean) {
        val isPlaceholder = position == 0
        // Despite its name, this is true for a positive balance and drives `showDenominations`. A
        // balance that is still zero or unloaded hides the list.
        val disableSelector = userBalance > BigDecimal.ZERO

        var showLimitMessage = false
        // Uses the same cap as loading. With a cap of 60, choosing "$100" turns on
        // `showErrorMessage`, while the placeholder or a blank amount clears it.
        if (!isPlaceholder && !amountDollar.isNullOrBlank()) {
            val denomination = BigDecimal(amountDollar.removePrefix("$"))
            val maxDenomination = userBalance.subtract(shoppingCart.totalAmountExclude(cartItemId))
            showLimitMessage = denomination > maxDenomination
        }
        content = content.copy(
                showErrorMessage = showLimitMessage,
                showEmptyAmountError = isPlaceholder && isLoaded,
                showDenominations = disableSelector,
                denominationSelected = position,
            )
    }

}
