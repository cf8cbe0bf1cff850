/*
 * Drives the reward details screen for gift card, HSA, premium discount and HRA rewards by
 * building one immutable content object and replacing it through data-class copies on every event.
 * loadContent must run first: it stores the redeemable balance in the session-scoped shopping
 * cart, then builds the type-specific details and sets the amount limits that later checks read.
 * Spinner and text-field events refresh the error and CTA flags on the current details.
 * onCtaClicked validates the amount against the limits and the cart's available balance, then adds
 * or updates the cart entry or routes to shipping before navigating on.
 */
package com.calrovo.galvovan.choicerewards.presentation.detail

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.choicerewards.interactor.ChoiceRewardsInteractor
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceGiftCardDenominationType
import com.calrovo.galvovan.choicerewards.interactor.model.RewardTypeName
import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.choicerewards.presentation.getGiftCardItemDisclaimer
import com.calrovo.galvovan.choicerewards.presentation.ext.asDisclaimerItemView
import com.calrovo.galvovan.choicerewards.presentation.ext.asDisclaimersList
import com.calrovo.galvovan.choicerewards.presentation.ext.asCartItem
import com.calrovo.galvovan.choicerewards.presentation.model.ChoiceRewardType
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.ext.isNotNullOrBlank
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.ProductAuthorizationConfig
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.accessibility.AccessibilityManager
import com.calrovo.galvovan.rallyrewards.interactor.POInteractor
import com.calrovo.galvovan.rewards.common.ui.ext.withCurrencyPrepend
import com.calrovo.galvovan.rewards.common.ui.view.BannerContent
import com.calrovo.galvovan.rewards.common.ui.view.YourOverviewBanner
import com.calrovo.galvovan.rewards.shared.presentation.cache.ChoiceRewardShoppingCart
import com.calrovo.galvovan.rewards.shared.presentation.shippingdetails.ShippingDetailsContentType
import java.math.BigDecimal
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

/**
 * Fraction digits used when formatting the banner balance and its spoken description.
 */
private const val CURRENCY_DECIMALS = 2

@Suppress("TooManyFunctions", "LongParameterList")
internal class ChoiceRewardsDetailsViewModel(
    private val rewardType: ChoiceRewardType,
    private val brandId: String?,
    private val choiceRewardsInteractor: ChoiceRewardsInteractor,
    internal val poInteractor: POInteractor,
    private val resources: Resources,
    private val accessibilityManager: AccessibilityManager,
    private val appInfo: AppInfo,
    private val productAuthorizationConfig: ProductAuthorizationConfig,
    private val numberFormatter: NumberFormatter,
) : BaseViewModel<ChoiceRewardsDetailsContent>(ChoiceRewardsDetailsContent("", null, null, null, "")) {

    /**
     * Fetched from the session scope rather than passed in. loadContent overwrites its balance,
     * and the CTA flow reads and writes its entries.
     */
    private val shoppingCart: ChoiceRewardShoppingCart = this.getSessionScope().get()
    /**
     * Cart key for this reward: the brand id for gift cards (empty when none was passed),
     * otherwise the reward type's name value; any other type maps to an empty key.
     */
    private val cartItemId: String = when (rewardType) {
        ChoiceRewardType.GIFT_CARD -> brandId.orEmpty()
        ChoiceRewardType.HSA -> RewardTypeName.HSA.value
        ChoiceRewardType.PREMIUM_DISCOUNT -> RewardTypeName.PREMIUM_DISCOUNT.value
        ChoiceRewardType.HRA -> RewardTypeName.HRA.value
        else -> ""
    }

    // Amount values
    private var latestEnteredAmount: String = ""
    /**
     * The limits start at 0 and 100000 and are overwritten by the details builder that loadContent
     * runs, but only where the source value is non-null. onCtaClicked compares typed amounts
     * against them.
     */
    private var minimumRequiredAmount: BigDecimal = BigDecimal.ZERO
    private var maximumAllowedAmount: BigDecimal = BigDecimal(100000)

    /**
     * Every back event, whatever its source, navigates to the dashboard.
     */
    override fun onBackEvent(source: BackEventSource) {
        navigate(ChoiceRewardsDetailsFragmentDirections.toDashboard())
    }

    /**
     * The balance must be stored in the cart before the details are built, because their checks
     * read shoppingCart.balance through isBalanceZero and the cart's available balance. Only after
     * that is everything published in a single content copy.
     */
    fun loadContent(): Job = viewModelScope.interactorLaunch {
        setLoading()

        // The result is awaited immediately, so the fetch runs in sequence. A null
        // availableToRedeem leaves whatever balance the cart already held.
        val dollarAmountBalanceAsync = async { poInteractor.getEarningDetails().detailedBalance?.availableToRedeem }

        dollarAmountBalanceAsync.await()?.let { dollarBalance ->
            shoppingCart.balance = dollarBalance
        }

        // The count is passed twice: once to pick the plural form and once as the format argument.
        val cartCountVoiceOver: String = resources.getQuantityString(
            R.plurals.choice_rewards_cart_content_description_plurals,
            shoppingCart.count(),
            shoppingCart.count(),
        )

        // showCount is always true on this screen; the badge shows the cart's current entry count.
        val cartContentType = RewardsCart(
            showCount = true,
            cartItems = shoppingCart.count(),
            contentDescription = cartCountVoiceOver,
        )

        // Prefills the amount field from an existing cart entry for this item, e.g. a stored
        // amount of 25 gives "25". With no entry the field is empty.
        latestEnteredAmount = shoppingCart.get(cartItemId)?.amount?.toString().orEmpty()

        // Gets the reward information based on what type it is (Gift Card, HSA, Premium Discount or HRA)
        val rewardDetails: RewardDetailsContent? = when (rewardType) {
            ChoiceRewardType.GIFT_CARD -> gatherGiftCardInfo()
            ChoiceRewardType.HSA -> getHSADataContent()
            ChoiceRewardType.PREMIUM_DISCOUNT -> getMedicalPremiumDiscountDataContent()
            ChoiceRewardType.HRA -> getHRADataContent()
            else -> null
        }

        // The banner shows the cart's whole balance, not the per-item available balance used by
        // the amount checks.
        val yourOverviewBanner: BannerContent = getBannerContent(shoppingCart.balance)

        // Until this copy runs, the screen holds the empty initial content given to the base
        // class.
        content = content.copy(
            pageTitle = getToolbarTitle(),
            bannerContent = yourOverviewBanner,
            rewardDetails = rewardDetails,
            rewardsCart = cartContentType,
            yourOverviewContentDescription = getYourOverviewContentDescription(shoppingCart.balance),
        )
    }

    /**
     * Reports a page view named after the given type. Any type without a mapping here is tracked
     * with an empty page name.
     */
    fun onStart(type: ChoiceRewardType) {
        val pageName = when (type) {
            ChoiceRewardType.GIFT_CARD -> "GiftCardDetailsPage"
            ChoiceRewardType.HSA -> "HSADetailsPage"
            ChoiceRewardType.PREMIUM_DISCOUNT -> "PremiumDiscountDetailsPage"
            else -> ""
        }
        trackPageNav(AmplitudeEventInfo(pageName, listOf(PageTag.CHOICE_REWARDS)))
    }

    // Toolbar
    private fun getToolbarTitle() = when (rewardType) {
        // Gift cards and any unmapped type fall through to the generic details title.
        ChoiceRewardType.HSA -> resources.getString(R.string.choice_rewards_detail_hsa_title)
        ChoiceRewardType.PREMIUM_DISCOUNT -> resources.getString(R.string.choice_rewards_detail_medical_premium_discount_title)
        ChoiceRewardType.HRA -> resources.getString(R.string.choice_rewards_detail_hra_title)
        else -> resources.getString(R.string.choice_rewards_detail_title)
    }

    // Your Overview Banner
    private fun getBannerContent(giftCardBalance: BigDecimal) =
        YourOverviewBanner.constructBannerContent(
            showRallyRewardsFeature = productAuthorizationConfig.rallyRewardsEnabled,
            coinsBalanceLabel = "",
            giftCardBalance = giftCardBalance,
            isUHC = appInfo.isUhc,
            numberFormatter = numberFormatter,
            CURRENCY_DECIMALS,
        )

    // Accessibility
    private fun getYourOverviewContentDescription(dollars: BigDecimal) = resources.getString(
        R.string.choice_your_overview_banner_vo,
        numberFormatter.formatDecimal(dollars, CURRENCY_DECIMALS),
    )

    /**
     * Returns null when no brand id was passed, when no brand details are found, or when the
     * consolidated data has no gift card display entry. Variable-denomination brands take a typed
     * amount between min and max. Fixed brands offer the affordable denominations in a spinner
     * headed by a label.
     */
    private suspend fun gatherGiftCardInfo(): RewardDetailsContent? {
        val consolidatedChoiceRewardsData = choiceRewardsInteractor.getConsolidatedChoiceRewardsData()
        // Missing consolidated data only empties the terms here; the early return happens later at
        // the display lookup.
        val redemptionTerms = consolidatedChoiceRewardsData?.redemptionTerms.orEmpty()

        // A gift card either has a list of dollar denominations
        // or a variable amount between a min and a max
        val brandDetails = brandId?.let {
            choiceRewardsInteractor.getGiftCardDetails(it)
        } ?: return null

        // Reassigned once the display entry is found; the empty initial list never reaches the
        // result.
        var disclaimerList: List<DisclaimerContentType> = emptyList()

        // Whether the current balance is less than the minimum to purchase the gift card
        val isRequiredMinimumInsufficient: Boolean
        val dollarDenominations: MutableList<String>

        // A VARIABLE brand missing either bound is handled as fixed, falling back to its
        // denominations list.
        val isVariableDenomination =
            brandDetails.denominationType == ChoiceGiftCardDenominationType.VARIABLE &&
                brandDetails.minValue != null &&
                brandDetails.maxValue != null

        // The list used as options in the spinner holds all the selectable dollar options
        val alwaysVisibleAmountsList: MutableList<String>

        if (isVariableDenomination) {
            // Variable brands have no spinner options, so after the label is added this list holds
            // only the label.
            dollarDenominations = ArrayList()

            // These assignments change the view model's shared limits, which onCtaClicked reads
            // later.
            brandDetails.minValue?.let {
                minimumRequiredAmount = it
            }

            brandDetails.maxValue?.let {
                maximumAllowedAmount = it
            }

            // e.g. a minimum of 10 with 9.99 available is insufficient, while exactly 10 available
            // is not.
            isRequiredMinimumInsufficient =
                minimumRequiredAmount > availableBalance() // strictly greater
        } else {
            // The first denomination becomes the minimum and the last the maximum, so the list's
            // order decides the limits.
            val minDenomination = brandDetails.denominations
                .firstOrNull()

            // A brand with no denominations keeps the previous minimum and maximum.
            minDenomination?.let {
                minimumRequiredAmount = BigDecimal(it)
            }

            // e.g. denominations 10, 25 and 50 with 30 available: the filter below keeps 10 and 25
            // (passed through withCurrencyPrepend), and the spinner is not empty.
            val maxDenomination = brandDetails.denominations
                .lastOrNull()

            maxDenomination?.let {
                maximumAllowedAmount = BigDecimal(it)
            }

            // Only show the dollar amounts that are less than or equal to the balance
            dollarDenominations = brandDetails.denominations.filter { dollarOption ->
                BigDecimal(dollarOption) <= availableBalance()
            }.withCurrencyPrepend().toMutableList()

            // The list is empty after filtering dollar options, meaning the spinner should have the empty state
            isRequiredMinimumInsufficient = dollarDenominations.isEmpty()
        }

        // The position 0 in the list is reserved for the selector text
        alwaysVisibleAmountsList = dollarDenominations

        // The always visible label of the spinner
        val selectorLabel = resources.getString(R.string.choice_rewards_select_amount)

        // Add the label to the start of the list
        alwaysVisibleAmountsList.add(0, selectorLabel)

        // On a null entry, amount.toString() yields the text "null", which matches no option, so
        // the index falls back to the label. A stored amount is matched only when its formatted
        // string equals a spinner option exactly.
        val cartValue = shoppingCart.get(cartItemId)?.amount.toString()

        // shopping cart selected amount prechecks the spinner
        // Array index position 0 is the selector label
        val initialSelectedArrayIndex: Int = alwaysVisibleAmountsList.indexOf(
            resources.getString(R.string.choice_rewards_cart_amount, cartValue),
        )

        // Unlike cartValue, a missing entry gives "0" here.
        val initialSelectedAmount = (shoppingCart.get(cartItemId)?.amount ?: 0).toString()

        // if index is -1, then it wasn't found, meaning default to "select amount" label
        val selectedItemAtPosition: Int = initialSelectedArrayIndex.takeIf { it != -1 } ?: 0

        val spinnerState = SpinnerState(
            currentSelectedPosition = selectedItemAtPosition,
            currentSelectedDollarAmount = initialSelectedAmount,
            amountSpinnerVoiceOver = getSpinnerVoiceOver(initialSelectedAmount),
        )

        // Without a gift card display entry the screen gets no details at all, even though brand
        // details were found.
        val giftCardsRewardTypeDisplaysData = consolidatedChoiceRewardsData?.rewardTypeDisplays?.firstOrNull {
            it.rewardType == RewardTypeName.GIFT_CARDS
        } ?: return null

        // Links inside the disclaimers open a browser tab.
        disclaimerList = giftCardsRewardTypeDisplaysData.asDisclaimersList(
            choiceGiftCardData = brandDetails,
        ) { url -> openBrowserTab(url) }

        // Redemptions and Other TOC on the bottom drop down
        val termsOfServiceDisclaimer: DisclaimerContentType.DisclaimerDetailsContent =
            DisclaimerContentType.DisclaimerDetailsContent(
                title = resources.getString(R.string.choice_rewards_details_redemption_toc),
                description = redemptionTerms,
                type = DescriptionType.HTML,
            )
        // The redemption terms entry is always appended after the display's own disclaimers.
        val amendedDisclaimerList: List<DisclaimerContentType> = disclaimerList + listOf(termsOfServiceDisclaimer)

        // Server text is used when non-blank; otherwise a local fallback string is used.
        val giftCardTaxDesc: String? = if (giftCardsRewardTypeDisplaysData.taxDesc.isNotNullOrBlank()) {
            giftCardsRewardTypeDisplaysData.taxDesc
        } else {
            resources.getString(R.string.choice_rewards_cart_item_gift_cards_disclaimer)
        }

        // The fallback post-redemption text depends on whether the card is physical.
        val giftCardPostRedemptionText: String? = if (giftCardsRewardTypeDisplaysData.postRedemptionText.isNotNullOrBlank()) {
            giftCardsRewardTypeDisplaysData.postRedemptionText
        } else {
            getGiftCardItemDisclaimer(
                isPhysical = brandDetails.isPhysical,
                resources = resources,
            )
        }

        // if there aren't any denominations to select, or the amount is entered as text,
        // then disable the drop down entirely
        val isAnySpinnerOperationEnabled: Boolean = isRequiredMinimumInsufficient.not() &&
            isVariableDenomination.not()

        // When the balance is insufficient, the amount area, spinner and CTA are hidden and the
        // error is shown. Otherwise a variable brand shows the text field and a fixed brand shows
        // the spinner. The error text is chosen with using set to isVariableDenomination.
        return RewardDetailsContent.GiftCardDataContent(
            imageUrl = brandDetails.imgUrl.orEmpty(),
            title = brandDetails.displayName,
            category = "",
            denominationsList = alwaysVisibleAmountsList,
            denominationsSpinner = spinnerState,
            showDenominations = isAnySpinnerOperationEnabled,
            showAmountLayout = isRequiredMinimumInsufficient.not(),
            showAmountEditText = isRequiredMinimumInsufficient.not() && isVariableDenomination,
            editTextAmount = latestEnteredAmount.toString(),
            errorMessage = errorMessage(isVariableDenomination, spinnerState),
            showErrorMessage = isBalanceZero() || isRequiredMinimumInsufficient,
            ctaLabel = resources.getString(R.string.continue_),
            showCta = isRequiredMinimumInsufficient.not(),
            disclaimers = amendedDisclaimerList.asDisclaimerItemView(),
            cartItemId = cartItemId,
            isPhysical = brandDetails.isPhysical,
            taxImpact = giftCardTaxDesc.orEmpty(),
            postRedemptionInfo = giftCardPostRedemptionText.orEmpty(),
            brandId = brandId,
        )
    }

    /**
     * Builds HSA details from the first electable HSA display entry, returning null when there is
     * none or the consolidated data is missing. The amount is always typed, so the spinner stays
     * hidden and keeps a default state.
     */
    private suspend fun getHSADataContent(): RewardDetailsContent? {
        val consolidatedChoiceRewardsData =
            choiceRewardsInteractor.getConsolidatedChoiceRewardsData()
        val redemptionTerms = consolidatedChoiceRewardsData?.redemptionTerms.orEmpty()

        val hsaRewardTypeDisplaysData = consolidatedChoiceRewardsData?.rewardTypeDisplays
            ?.firstOrNull {
                it.isElectable && it.rewardType == RewardTypeName.HSA
            } ?: return null

        // Only non-null spending bounds replace the defaults or the values left by an earlier
        // load.
        hsaRewardTypeDisplaysData.spendingMin?.let {
            minimumRequiredAmount = it
        }

        hsaRewardTypeDisplaysData.spendingMax?.let {
            maximumAllowedAmount = it
        }

        // It's going to display certain info depending on the minimum balance to redeem HSA
        val requiredMinimumIsInsufficient = minimumRequiredAmount > availableBalance()

        // The redemption terms entry is appended after the display's own disclaimers.
        var disclaimerList = hsaRewardTypeDisplaysData.asDisclaimersList()
        val termsOfServiceDisclaimer: DisclaimerContentType.DisclaimerDetailsContent =
            DisclaimerContentType.DisclaimerDetailsContent(
                title = resources.getString(R.string.choice_rewards_details_redemption_toc),
                description = redemptionTerms,
                type = DescriptionType.HTML,
            )
        disclaimerList = disclaimerList + listOf(termsOfServiceDisclaimer)

        // A non-blank server text wins; otherwise the HSA fallback string is used.
        val hsaTaxDesc: String? = if (hsaRewardTypeDisplaysData.taxDesc.isNotNullOrBlank()) {
            hsaRewardTypeDisplaysData.taxDesc
        } else {
            resources.getString(R.string.choice_rewards_cart_item_hsa_disclaimer_1)
        }

        val hsaPostRedemptionText: String? = if (hsaRewardTypeDisplaysData.postRedemptionText.isNotNullOrBlank()) {
            hsaRewardTypeDisplaysData.postRedemptionText
        } else {
            resources.getString(R.string.choice_rewards_cart_item_hsa_disclaimer_2)
        }

        // Default state is position 0 and amount "0". errorMessage receives using = true, so its
        // spinner branch is skipped.
        val spinnerState = SpinnerState()

        return RewardDetailsContent.HSADataContent(
            imageUrl = hsaRewardTypeDisplaysData.imageUrl.orEmpty(),
            title = hsaRewardTypeDisplaysData.displayName.orEmpty(),
            category = hsaRewardTypeDisplaysData.category.orEmpty(),
            denominationsList = emptyList(),
            denominationsSpinner = spinnerState,
            showDenominations = false,
            showAmountLayout = requiredMinimumIsInsufficient.not(),
            showAmountEditText = requiredMinimumIsInsufficient.not(),
            editTextAmount = latestEnteredAmount,
            errorMessage = errorMessage(using = true, spinnerState = spinnerState),
            showErrorMessage = isBalanceZero() || requiredMinimumIsInsufficient,
            ctaLabel = resources.getString(R.string.choice_rewards_details_add_to_cart),
            showCta = requiredMinimumIsInsufficient.not(),
            disclaimers = disclaimerList.asDisclaimerItemView(),
            cartItemId = cartItemId,
            taxImpact = hsaTaxDesc.orEmpty(),
            postRedemptionInfo = hsaPostRedemptionText.orEmpty(),
        )
    }

    /**
     * Follows the HSA builder step by step but is keyed on the first electable HRA display entry,
     * with HRA titles, limits and fallback tax text.
     */
    private suspend fun getHRADataContent(): RewardDetailsContent? {
        val consolidatedChoiceRewardsData =
            choiceRewardsInteractor.getConsolidatedChoiceRewardsData()
        val redemptionTerms = consolidatedChoiceRewardsData?.redemptionTerms.orEmpty()

        val hraRewardTypeDisplaysData = consolidatedChoiceRewardsData?.rewardTypeDisplays
            ?.firstOrNull {
                it.isElectable && it.rewardType == RewardTypeName.HRA
            } ?: return null

        // Non-null bounds overwrite the shared limits that onCtaClicked checks.
        hraRewardTypeDisplaysData.spendingMin?.let {
            minimumRequiredAmount = it
        }

        hraRewardTypeDisplaysData.spendingMax?.let {
            maximumAllowedAmount = it
        }

        // It's going to display certain info depending on the minimum balance to redeem HRA
        val requiredMinimumIsInsufficient = minimumRequiredAmount > availableBalance()

        var disclaimerList = hraRewardTypeDisplaysData.asDisclaimersList()
        val termsOfServiceDisclaimer: DisclaimerContentType.DisclaimerDetailsContent =
            DisclaimerContentType.DisclaimerDetailsContent(
                title = resources.getString(R.string.choice_rewards_details_redemption_toc),
                description = redemptionTerms,
                type = DescriptionType.HTML,
            )
        disclaimerList = disclaimerList + listOf(termsOfServiceDisclaimer)

        val hraTaxDesc: String? = if (hraRewardTypeDisplaysData.taxDesc.isNotNullOrBlank()) {
            hraRewardTypeDisplaysData.taxDesc
        } else {
            resources.getString(R.string.choice_rewards_cart_item_hra_disclaimer_1)
        }

        val hraPostRedemptionText: String? = if (hraRewardTypeDisplaysData.postRedemptionText.isNotNullOrBlank()) {
            hraRewardTypeDisplaysData.postRedemptionText
        } else {
            resources.getString(R.string.choice_rewards_cart_item_hsa_disclaimer_2)
        }

        val spinnerState = SpinnerState()

        return RewardDetailsContent.HRADataContent(
            imageUrl = hraRewardTypeDisplaysData.imageUrl.orEmpty(),
            title = hraRewardTypeDisplaysData.displayName.orEmpty(),
            category = hraRewardTypeDisplaysData.category.orEmpty(),
            denominationsList = emptyList(),
            denominationsSpinner = spinnerState,
            showDenominations = false,
            showAmountLayout = requiredMinimumIsInsufficient.not(),
            showAmountEditText = requiredMinimumIsInsufficient.not(),
            editTextAmount = latestEnteredAmount,
            errorMessage = errorMessage(using = true, spinnerState = spinnerState),
            showErrorMessage = isBalanceZero() || requiredMinimumIsInsufficient,
            ctaLabel = resources.getString(R.string.choice_rewards_details_add_to_cart),
            showCta = requiredMinimumIsInsufficient.not(),
            disclaimers = disclaimerList.asDisclaimerItemView(),
            cartItemId = cartItemId,
            taxImpact = hraTaxDesc.orEmpty(),
            postRedemptionInfo = hraPostRedemptionText.orEmpty(),
        )
    }

    /**
     * Follows the HSA builder step by step for the first electable premium discount entry, with
     * its own fallback texts and its own insufficient-balance message.
     */
    private suspend fun getMedicalPremiumDiscountDataContent(): RewardDetailsContent? {
        val consolidatedChoiceRewardsData =
            choiceRewardsInteractor.getConsolidatedChoiceRewardsData()
        val redemptionTerms = consolidatedChoiceRewardsData?.redemptionTerms.orEmpty()

        val medicalRewardTypeDisplaysData = consolidatedChoiceRewardsData?.rewardTypeDisplays
            ?.firstOrNull {
                it.isElectable && it.rewardType == RewardTypeName.PREMIUM_DISCOUNT
            } ?: return null

        // Non-null bounds overwrite the shared limits that onCtaClicked checks.
        medicalRewardTypeDisplaysData.spendingMin?.let {
            minimumRequiredAmount = it
        }

        medicalRewardTypeDisplaysData.spendingMax?.let {
            maximumAllowedAmount = it
        }

        // It's going to display certain info depending on the minimum balance to redeem the premium discount
        val requiredMinimumIsInsufficient = minimumRequiredAmount > availableBalance()

        var disclaimerList = medicalRewardTypeDisplaysData.asDisclaimersList()
        val termsOfServiceDisclaimer: DisclaimerContentType.DisclaimerDetailsContent =
            DisclaimerContentType.DisclaimerDetailsContent(
                title = resources.getString(R.string.choice_rewards_details_redemption_toc),
                description = redemptionTerms,
                type = DescriptionType.HTML,
            )
        disclaimerList = disclaimerList + listOf(termsOfServiceDisclaimer)

        val premiumDiscountTaxDesc: String? = if (medicalRewardTypeDisplaysData.taxDesc.isNotNullOrBlank()) {
            medicalRewardTypeDisplaysData.taxDesc
        } else {
            resources.getString(R.string.choice_rewards_cart_item_premium_discount_disclaimer_1)
        }

        val premiumDiscountPostRedemptionText: String? = if (medicalRewardTypeDisplaysData.postRedemptionText.isNotNullOrBlank()) {
            medicalRewardTypeDisplaysData.postRedemptionText
        } else {
            resources.getString(R.string.choice_rewards_cart_item_premium_discount_disclaimer_2)
        }

        val spinnerState = SpinnerState()

        return RewardDetailsContent.MedicalPremiumDiscountDataContent(
            imageUrl = medicalRewardTypeDisplaysData.imageUrl.orEmpty(),
            title = medicalRewardTypeDisplaysData.displayName.orEmpty(),
            category = medicalRewardTypeDisplaysData.category.orEmpty(),
            denominationsList = emptyList(),
            denominationsSpinner = spinnerState,
            showDenominations = false,
            showAmountLayout = requiredMinimumIsInsufficient.not(),
            showAmountEditText = requiredMinimumIsInsufficient.not(),
            editTextAmount = latestEnteredAmount,
            errorMessage = errorMessage(using = true, spinnerState = spinnerState),
            showErrorMessage = isBalanceZero() || requiredMinimumIsInsufficient,
            ctaLabel = resources.getString(R.string.choice_rewards_details_add_to_cart),
            showCta = requiredMinimumIsInsufficient.not(),
            disclaimers = disclaimerList.asDisclaimerItemView(),
            cartItemId = cartItemId,
            taxImpact = premiumDiscountTaxDesc.orEmpty(),
            postRedemptionInfo = premiumDiscountPostRedemptionText.orEmpty(),
        )
    }

    /**
     * Called when a spinner option is picked. Rebuilds the spinner state, error text and flags on
     * the current details and keeps every other field. Does nothing before details have loaded.
     */
    fun onDenominationItemSelected(
        currentSelectedDollarAmount: String?,
        position: Int,
    ) {
        val amountSelected = currentSelectedDollarAmount.orEmpty()
        val selectedPosition: Int = position

        val spinnerState = SpinnerState(
            currentSelectedPosition = selectedPosition,
            currentSelectedDollarAmount = amountSelected,
            amountSpinnerVoiceOver = getSpinnerVoiceOver(amountSelected),
        )

        // Position 0 is the label, so selecting it never raises the balance error.
        val isNotAtInitialPosition = spinnerState.isFirstItemSelected.not()
        // e.g. "$50" at position 2 with 40 available: amount() gives 50, 50 exceeds 40, so the
        // error is shown.
        val isAmountValid = currentSelectedDollarAmount.isNullOrBlank().not()

        // The balance is only checked once a real amount is selected
        val showInsufficientBalanceError = isNotAtInitialPosition && isAmountValid &&
            hasSufficientBalance(amount = spinnerState.amount()).not()

        // This when has no else branch, so a new details subtype needs a case here. The CTA
        // visibility is recomputed from the cart balance alone, not from the selection.
        content.rewardDetails?.let { rewardDetailsData ->
            // Rebuild data while preserving current state
            val newRewardDetailsData = when (rewardDetailsData) {
                is RewardDetailsContent.GiftCardDataContent -> rewardDetailsData.copy(
                    denominationsSpinner = spinnerState,
                    errorMessage = errorMessage(using = false, spinnerState = spinnerState),
                    showErrorMessage = showInsufficientBalanceError,
                    showCta = showCTAButton(),
                )

                is RewardDetailsContent.HSADataContent -> rewardDetailsData.copy(
                    denominationsSpinner = spinnerState,
                    errorMessage = errorMessage(using = false, spinnerState = spinnerState),
                    showErrorMessage = showInsufficientBalanceError,
                    showCta = showCTAButton(),
                )

                is RewardDetailsContent.HRADataContent -> rewardDetailsData.copy(
                    denominationsSpinner = spinnerState,
                    errorMessage = errorMessage(using = false, spinnerState = spinnerState),
                    showErrorMessage = showInsufficientBalanceError,
                    showCta = showCTAButton(),
                )

                is RewardDetailsContent.MedicalPremiumDiscountDataContent -> rewardDetailsData.copy(
                    denominationsSpinner = spinnerState,
                    errorMessage = errorMessage(using = false, spinnerState = spinnerState),
                    showErrorMessage = showInsufficientBalanceError,
                    showCta = showCTAButton(),
                )
            }

            // Publishes the rebuilt details and leaves the title, banner and cart badge as they
            // were.
            content = content.copy(rewardDetails = newRewardDetailsData)
        }
    }

    /**
     * Stores the raw text for onCtaClicked and hides any error; validation waits until the CTA is
     * pressed. Null text is stored as empty.
     */
    fun onAmountEditTextChanged(text: String?) {
        latestEnteredAmount = text.orEmpty()

        // Keep the entered amount and hide any previous error
        val newRewardDetailsData = when (val rewardDetailsData = content.rewardDetails) {
            is RewardDetailsContent.GiftCardDataContent -> rewardDetailsData.copy(
                editTextAmount = latestEnteredAmount,
                showErrorMessage = false,
            )

            is RewardDetailsContent.HSADataContent -> rewardDetailsData.copy(
                editTextAmount = latestEnteredAmount,
                showErrorMessage = false,
            )

            is RewardDetailsContent.HRADataContent -> rewardDetailsData.copy(
                editTextAmount = latestEnteredAmount,
                showErrorMessage = false,
            )

            is RewardDetailsContent.MedicalPremiumDiscountDataContent -> rewardDetailsData.copy(
                editTextAmount = latestEnteredAmount,
                showErrorMessage = false,
            )

            else -> rewardDetailsData
        }

        // With no details loaded, rewardDetails stays null and only the copy is republished.
        content = content.copy(rewardDetails = newRewardDetailsData)
    }

    /**
     * Validates the amount, then takes one of three paths: a physical reward not yet in the cart
     * goes to shipping details, a physical reward already in the cart has its amount updated, and
     * anything else is added to the cart. The last two continue to the order screen. A failed
     * check shows one error and returns without touching the cart.
     */
    fun onCtaClicked() {
        content.rewardDetails?.let { rewardDetails ->
            val amountAsBigDecimal: BigDecimal = when (rewardDetails.showAmountEditText) {
                // Amount typed into the edit text
                true -> {
                    // check that the value entered is within the limits
                    val amountFromEditText =
                        if (latestEnteredAmount.isBlank()) {
                            // Blank or unparsable text counts as zero, which then fails the zero
                            // check.
                            BigDecimal.ZERO
                        } else {
                            latestEnteredAmount.toBigDecimalOrNull() ?: BigDecimal.ZERO
                        }

                    // True for zero as well as negative amounts.
                    val isLessThanZero = amountFromEditText.compareTo(BigDecimal.ZERO) <= 0
                    val isLessThanMin = amountFromEditText.compareTo(minimumRequiredAmount) < 0
                    val isAboveMax = amountFromEditText.compareTo(maximumAllowedAmount) > 0
                    // Compares against the cart's per-item available balance, not the raw balance.
                    val isOverCurrentBalance = amountFromEditText.compareTo(availableBalance()) > 0

                    // The first failing check decides which error is shown
                    if (isLessThanZero) {
                        // e.g. minimum 10, maximum 500 and 30 available: entering 40 fails the
                        // balance check, while entering 5 passes the zero and balance checks and
                        // fails the minimum.
                        informUserToEnterAmountGreaterThanZero()
                        return
                    } else if (isOverCurrentBalance) {
                        informUserToEnterAmountLessThanAvailableBalance()
                        return
                    } else if (isLessThanMin) {
                        informUserToEnterAmountGreaterThanBrandMinimum()
                        return
                    } else if (isAboveMax) {
                        informUserToEnterAmountLessThanBrandMaximum()
                        return
                    }

                    amountFromEditText
                }

                // Amount picked from the spinner
                false -> {
                    // position 0 is the selector label
                    val amountFromSpinner =
                        if (rewardDetails.denominationsSpinner.currentSelectedPosition == 0) {
                            // The label position means no amount was chosen yet.
                            informUserToSelectValidAmount()
                            return
                        } else {
                            // amount() strips a leading "$" and gives zero when parsing fails.
                            rewardDetails.denominationsSpinner.amount()
                        }

                    amountFromSpinner
                }
            }

            // Checks if the cart does not have the item already (variable look up, regardless of amount)
            // and that the reward type is physical
            if (rewardDetails.isPhysical &&
                shoppingCart.allCartItems().containsKey(cartItemId).not()
            ) {
                // This branch does not write a cart entry. rewardDetails.cartItemId was set from
                // cartItemId, so every lookup in these branches uses the same key.
                navigateToShippingDetails(
                    name = rewardDetails.title,
                    imageURL = rewardDetails.imageUrl,
                    amount = amountAsBigDecimal,
                    taxImpact = rewardDetails.taxImpact,
                    postRedemptionInfo = rewardDetails.postRedemptionInfo,
                )
            } else if (rewardDetails.isPhysical && shoppingCart.allCartItems().containsKey(cartItemId)) {
                // item is already on the cart and its physical, just update
                updateCartItem(
                    rewardDetails.cartItemId,
                    amountAsBigDecimal,
                )
                // Navigate to the order screen
                navigateToNextScreen()
            } else {
                // asCartItem builds the entry from the current details at the validated amount.
                addItemToCart(amountAsBigDecimal)
                navigateToNextScreen()
            }
        }
    }

    // Error scenarios
    private fun informUserToEnterAmountGreaterThanZero() {
        // Shared by the text-field zero check and the typed-amount error that the builders prepare
        // in advance.
        val errorMessage = resources.getString(
            R.string.choice_rewards_enter_amount_error_zero_or_empty,
        )
        // Each of these error helpers resolves its text and hands it to informUserErrorHelper.
        informUserErrorHelper(errorMessage)
    }

    private fun informUserToEnterAmountLessThanAvailableBalance() {
        val errorMessage = resources.getString(
            R.string.choice_rewards_enter_amount_greater_than_available_balance,
        )
        informUserErrorHelper(errorMessage)
    }

    /**
     * The message carries the reward type wording and the formatted minimum.
     */
    private fun informUserToEnterAmountGreaterThanBrandMinimum() {
        val errorMessage = resources.getString(
            R.string.choice_rewards_enter_amount_lower_than_brand_minimum,
            getRewardTypeText(),
            numberFormatter.formatCurrencyTwoDecimals(minimumRequiredAmount),
        )
        informUserErrorHelper(errorMessage)
    }

    /**
     * Gift cards get their own wording; every other type shares the generic reward wording.
     */
    private fun getRewardTypeText() = when (rewardType) {
        ChoiceRewardType.GIFT_CARD -> resources.getString(
            R.string.choice_rewards_enter_amount_error_type_gift_card,
        )
        ChoiceRewardType.HSA -> resources.getString(
            R.string.choice_rewards_enter_amount_error_type_reward,
        )
        ChoiceRewardType.PREMIUM_DISCOUNT -> resources.getString(
            R.string.choice_rewards_enter_amount_error_type_reward,
        )
        ChoiceRewardType.HRA -> resources.getString(
            R.string.choice_rewards_enter_amount_error_type_reward,
        )
        else -> resources.getString(R.string.choice_rewards_enter_amount_error_type_reward)
    }

    /**
     * The message carries the reward type wording and the formatted maximum.
     */
    private fun informUserToEnterAmountLessThanBrandMaximum() {
        val errorMessage = resources.getString(
            R.string.choice_rewards_enter_amount_greater_than_brand_maximum,
            getRewardTypeText(),
            numberFormatter.formatCurrencyTwoDecimals(maximumAllowedAmount),
        )
        informUserErrorHelper(errorMessage)
    }

    private fun informUserToSelectValidAmount() {
        val errorMessage = resources.getString(R.string.choice_rewards_amount_error)
        informUserErrorHelper(errorMessage)
    }

    /**
     * Writes the message into whichever details subtype is shown, makes it visible, then announces
     * it for screen-reader users. With no details loaded, content stays unchanged but the message
     * is still announced.
     */
    private fun informUserErrorHelper(errorMessage: String) {
        // grab the current reward details
        // update the error text with proper error
        // show error textview
        val newRewardDetailsData = when (val rewardDetailsData = content.rewardDetails) {
            is RewardDetailsContent.GiftCardDataContent -> rewardDetailsData.copy(
                showErrorMessage = true,
                errorMessage = errorMessage,
            )
            is RewardDetailsContent.HSADataContent -> rewardDetailsData.copy(
                showErrorMessage = true,
                errorMessage = errorMessage,
            )
            is RewardDetailsContent.HRADataContent -> rewardDetailsData.copy(
                showErrorMessage = true,
                errorMessage = errorMessage,
            )
            is RewardDetailsContent.MedicalPremiumDiscountDataContent -> rewardDetailsData.copy(
                showErrorMessage = true,
                errorMessage = errorMessage,
            )

            else -> rewardDetailsData
        }

        content = content.copy(rewardDetails = newRewardDetailsData)
        accessibilityManager.announce(errorMessage)
    }

    /**
     * When asCartItem returns null, nothing is added.
     */
    private fun addItemToCart(amount: BigDecimal) {
        content.rewardDetails?.asCartItem(amount = amount)?.let {
            shoppingCart.put(it)
        }
    }

    /**
     * Changes the stored entry in place; an id that is not in the cart is ignored.
     */
    private fun updateCartItem(id: String, amount: BigDecimal) {
        shoppingCart.get(id)?.let {
            it.amount = amount
        }
    }

    /**
     * The cart icon and a successful CTA lead to the same order screen.
     */
    fun cartMenuClicked() {
        navigate(ChoiceRewardsDetailsFragmentDirections.toChoiceRewardsOrderFragment())
    }

    private fun navigateToNextScreen() {
        navigate(ChoiceRewardsDetailsFragmentDirections.toChoiceRewardsOrderFragment())
    }

    private fun navigateToShippingDetails(
        name: String,
        imageURL: String,
        amount: BigDecimal,
        taxImpact: String,
        postRedemptionInfo: String,
    ) {
        // The shipping content type is always the gift card one, whatever rewardType is.
        val contentType: String = ShippingDetailsContentType.GIFT_CARD_CHOICE.name

        navigate(
            InternalDeepLink
                .Rewards.RewardsShipping(
                    brandId = brandId,
                    amount = amount,
                    type = contentType,
                    name = name,
                    imageUrl = imageURL,
                    cartItemId = cartItemId,
                    taxImpact = taxImpact,
                    postRedemptionInfo = postRedemptionInfo,
                ),
        )
    }

    /**
     * Depends only on the cart balance being above zero, not on the chosen amount.
     */
    private fun showCTAButton(): Boolean = isBalanceZero().not()

    /**
     * Delegates to the cart using this item's key.
     */
    private fun availableBalance(): BigDecimal = shoppingCart.availableBalance(cartItemId)

    // less than or equal to the available balance
    private fun hasSufficientBalance(amount: BigDecimal) =
        amount <= availableBalance()

    /**
     * A zero or negative balance both count as zero.
     */
    private fun isBalanceZero(): Boolean = shoppingCart.balance <= BigDecimal.ZERO

    private fun getSpinnerVoiceOver(currentSelectedDollarAmount: String) =
        resources.getString(
            when (rewardType) {
                // The chosen string is formatted with the selected amount text; unmapped types use
                // a generic string.
                ChoiceRewardType.GIFT_CARD -> R.string.choice_rewards_details_gift_card_spinner_vo
                ChoiceRewardType.HSA -> R.string.choice_rewards_details_hsa_spinner_vo
                ChoiceRewardType.PREMIUM_DISCOUNT -> R.string.choice_rewards_details_premium_discount_spinner_vo
                ChoiceRewardType.HRA -> R.string.choice_rewards_details_hra_spinner_vo

                else -> {
                    R.string.choice_rewards_change_amount_by
                }
            },
            currentSelectedDollarAmount,
        )

    /**
     * Picks the error text held ready on the details, where using marks the typed-amount flow. The
     * order matters: an unaffordable minimum wins first, then an unselected spinner (spinner flow
     * only), then the typed-amount prompt. A spinner with a real selection gets an empty string.
     * e.g. a minimum of 10 with 5 available gives the insufficient message whatever using is.
     */
    private fun errorMessage(
        using: Boolean,
        spinnerState: SpinnerState,
    ): String {
        return when {
            // general scenario for all reward types
            hasSufficientBalance(this.minimumRequiredAmount).not() -> {
                insufficientErrorMessage()
            }

            // spinner scenario: nothing selected yet
            !using && spinnerState.isFirstItemSelected -> {
                selectionIncompleteErrorMessage()
            }

            // recommended error message (same for all choice rewards reward types)
            using -> {
                resources.getString(
                    R.string.choice_rewards_enter_amount_error_zero_or_empty,
                )
            }

            else -> ""
        }
    }

    /**
     * Type-specific insufficient-balance text; unmapped types get an empty string.
     */
    private fun insufficientErrorMessage(): String {
        val errorMessage: Int? = when (rewardType) {
            ChoiceRewardType.GIFT_CARD -> R.string.choice_rewards_details_insufficient_balance_gift_card
            ChoiceRewardType.HSA -> R.string.choice_rewards_details_insufficient_balance_hsa
            ChoiceRewardType.PREMIUM_DISCOUNT ->
                R.string.choice_rewards_details_insufficient_balance_premium_discount

            ChoiceRewardType.HRA -> R.string.choice_rewards_details_insufficient_balance_hra
            else -> null
        }

        return errorMessage?.let {
            resources.getString(it)
        } ?: ""
    }

    private fun selectionIncompleteErrorMessage() =
        resources.getString(R.string.choice_rewards_amount_error)
}
