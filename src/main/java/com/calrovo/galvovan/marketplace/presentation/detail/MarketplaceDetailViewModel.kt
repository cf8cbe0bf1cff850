/*
 * Drives the detail screen for one marketplace item, identified by marketplaceItemId and loaded as
 * soon as the view model is created. Loading fetches the coin balance and gift card balance in
 * parallel with the item request. The item is mapped to MarketplaceContent, and its content type
 * picks one of two builders that replace the whole MarketplaceDetailContent state. After that,
 * user actions act on that state: picking a quantity rewrites the total text, and continuing opens
 * a confirmation dialog that posts the exchange and navigates to the success screen. Activity CTA
 * links resolve to an internal deep link or a browser tab, and the legal text gets a clickable
 * terms span.
 */
package com.calrovo.galvovan.marketplace.presentation.detail

import android.content.res.Resources
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.ext.toLowerCaseLocalized
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.ProductAuthorizationConfig
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.DialogAction
import com.calrovo.galvovan.common.ui.span.ClickableWebLinkSpan
import com.calrovo.galvovan.common.ui.util.createQuantityList
import com.calrovo.galvovan.common.ui.util.getDurationTillFutureDate
import com.calrovo.galvovan.marketplace.interactor.MarketplaceInteractor
import com.calrovo.galvovan.marketplace.interactor.model.MarketplaceItemData
import com.calrovo.galvovan.marketplace.presentation.R
import com.calrovo.galvovan.marketplace.presentation.ext.MarketplaceContent
import com.calrovo.galvovan.marketplace.presentation.ext.MarketplaceContentType
import com.calrovo.galvovan.marketplace.presentation.ext.toMarketplaceContent
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsInteractor
import com.calrovo.galvovan.rewards.common.ui.ext.getGiftCardWording
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetBackgroundType
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetType
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetView
import com.calrovo.galvovan.rewards.shared.interactor.InternalLinkCtaParser
import com.calrovo.galvovan.rewards.shared.interactor.SharedRewardsInteractor
import com.calrovo.galvovan.rewards.shared.presentation.models.RallyRewardsDetailInfoType
import java.math.BigDecimal
import kotlinx.coroutines.async

/**
 * marketplaceItemId is used both to load the item and to post the exchange. isFromDeepLink only
 * decides whether a missing item sends the user back or shows the error state.
 */
@Suppress("LargeClass", "LongParameterList")
class MarketplaceDetailViewModel(
    private val interactor: MarketplaceInteractor,
    private val sharedRewardsInteractor: SharedRewardsInteractor,
    private val rallyRewardsInteractor: RallyRewardsInteractor,
    private val marketplaceItemId: String,
    private val isFromDeepLink: Boolean,
    private val internalLinkCtaParser: InternalLinkCtaParser,
    private val resources: Resources,
    private val numberFormatter: NumberFormatter,
    private val appInfo: AppInfo,
    private val productAuthorizationConfig: ProductAuthorizationConfig
) : BaseViewModel<MarketplaceDetailContent>(MarketplaceDetailContent()) {

    /**
     * Loading starts during construction, so the first state the view observes may already be the
     * loading state.
     */
    init {
        loadContent(marketplaceItemId)
    }

    /**
     * Both balance requests start with async before the item request, so all three run at once.
     * When the item lookup returns null, the balance results are never read. A deep-link entry
     * navigates back instead of showing an error, because there is no list screen to retry from.
     */
    private fun loadContent(itemId: String) {
        setLoading()
        viewModelScope.interactorLaunch {
            val coinsBalanceDeferred = async {
                sharedRewardsInteractor.coins()
            }
            val giftCardBalanceDeferred = async {
                sharedRewardsInteractor.getGiftCardBalance()
            }
            val marketplaceItemData = interactor.getMarketplaceItemData(itemId)
            if (marketplaceItemData == null) {
                if (isFromDeepLink) {
                    navigateBack()
                } else {
                    setError()
                }
                return@interactorLaunch
            }
            // The coin balance must be awaited before mapping, because toMarketplaceContent takes
            // it as input.
            val coinsBalance = coinsBalanceDeferred.await()
            val marketplaceContent = marketplaceItemData.toMarketplaceContent(coinsBalance, resources)

            // isSpecialReward is nullable, so comparing with true treats null the same as false.
            val showSpecialRewardText = marketplaceItemData.isSpecialReward == true
            var specialRewardText: String? = null
            if (showSpecialRewardText) {
                // The special-rewards wording is fetched only for special rewards. Its body is
                // lowercased before being inserted into the sentence template.
                val language = rallyRewardsInteractor.getSpecialRewardsLanguage()
                specialRewardText = resources.getString(R.string.this_special_reward, language.body.toLowerCaseLocalized())
            }
            // legalText is null unless both the body and the terms URL are non-blank and the body
            // contains both link markers.
            val legalText = formatLegalText(marketplaceContent.legalText, marketplaceContent.legalTermsUrl)

            // Content types other than COIN and ACTIVITY assign no content, so the state set by
            // setLoading is left in place.
            if (marketplaceContent.contentType == MarketplaceContentType.COIN) {
                // Awaiting a Deferred that has already completed returns the same value again, so
                // awaiting the coin balance a second time costs nothing.
                val startingCoins = coinsBalanceDeferred.await()
                val startingGiftCardBalance = giftCardBalanceDeferred.await()
                setCoinRewardContent(marketplaceContent, startingCoins, startingGiftCardBalance, specialRewardText, showSpecialRewardText, legalText)
            } else if (marketplaceContent.contentType == MarketplaceContentType.ACTIVITY) {
                val startingCoins = coinsBalanceDeferred.await()
                val startingGiftCardBalance = giftCardBalanceDeferred.await()
                setActivityRewardContent(marketplaceContent, startingCoins, startingGiftCardBalance, specialRewardText, marketplaceItemData, showSpecialRewardText, marketplaceItemData.activityCtaLink, legalText)
            }
        }
    }

    /**
     * Builds the coin-priced state. Nothing is assigned when requiredCoins is null. The quantity
     * options come from the balance, the per-unit price and the exchanges the user has left.
     */
    private fun setCoinRewardContent(
        marketplaceContent: MarketplaceContent,
        startingCoins: Int,
        startingGiftCardBalance: BigDecimal?,
        specialRewardText: String?,
        showSpecialRewardText: Boolean,
        legalText: SpannableString?
    ) {
        // The insufficient-coins flag drives two groups of views. When it is true, the continue
        // button, quantity selector and quantity text are hidden and the coin progress layout is
        // shown; when it is false, the reverse applies.
        val requiredCoins = marketplaceContent.requiredCoins
        if (requiredCoins != null) {
            val optionsList = createQuantityList(
                startingCoins,
                requiredCoins.toInt(),
                marketplaceContent.numberOfExchangesLeftForUser
            )

            val myBalance = numberFormatter.formatNumber(startingCoins)
            val miniBalanceWidget = MiniBalanceWidgetView.constructMiniBalanceWidgetContent(myBalance, MiniBalanceWidgetType.COIN_BALANCE, appInfo.isUhc, resources, MiniBalanceWidgetBackgroundType.WHITE_BG)

            // Both insufficient-coins sentences are built from remainingCoins, not from
            // requiredCoins.
            val tierTextTemplate = resources.getString(R.string.you_need_more_coins, marketplaceContent.remainingCoins.toString())
            val coinTemplate = resources.getString(R.string.rally_coins_needeed_more, marketplaceContent.remainingCoins.toString())
            // The plural form is picked by the per-unit price, for example 1 for the singular and
            // 50 for the plural.
            val coinsText = resources.getQuantityString(R.plurals.rally_coins_required, requiredCoins.toInt(), requiredCoins.toInt().toString())
            // This text starts out the same as coinsText, priced for one unit. onAmountSelected
            // later replaces it with the total for the chosen quantity.
            val tierRequiredText = resources.getQuantityString(R.plurals.rally_coins_required, requiredCoins.toInt(), requiredCoins.toInt().toString())
            val endsOnText = resources.getString(R.string.ends_on, marketplaceContent.expirationDate)

            // The state is replaced wholesale, so any field not passed here falls back to its
            // default in MarketplaceDetailContent.
            this.content = MarketplaceDetailContent(
                isVisible = true,
                miniBalanceWidgetContent = miniBalanceWidget,
                quantitySelections = optionsList,
                marketplaceContent = marketplaceContent,
                insufficientCoinsNeededText = coinTemplate,
                insufficientCoinsDetailText = tierTextTemplate,
                requiredCoinsText = coinsText,
                amountTotalText = tierRequiredText,
                expirationDateText = endsOnText,
                specialRewardText = specialRewardText,
                showContinueButton = !marketplaceContent.showCoinInsufficient,
                showQuantitySelectorLayout = !marketplaceContent.showCoinInsufficient,
                showQuantityText = !marketplaceContent.showCoinInsufficient,
                showCoinProgressLayout = marketplaceContent.showCoinInsufficient,
                showItemRedeemBodyText = marketplaceContent.showCodeUsageInstructions,
                showItemRedeemTitleText = marketplaceContent.showCodeUsageInstructions,
                showLegalText = marketplaceContent.showCodeUsageInstructions,
                showSpecialRewardText = showSpecialRewardText,
                legalText = legalText,
                yourOverviewContentDescription = getYourOverviewContentDescription(startingCoins, startingGiftCardBalance, numberFormatter)
            )
        }
    }

    /**
     * Builds the activity-reward state. Eligibility is always shown, while the detail text and the
     * CTA button depend on the item's activity fields.
     */
    @Suppress("LongMethod", "ComplexMethod")
    private fun setActivityRewardContent(
        marketplaceContent: MarketplaceContent,
        startingCoins: Int,
        startingGiftCardBalance: BigDecimal?,
        specialRewardText: String?,
        marketplaceItemData: MarketplaceItemData,
        showSpecialRewardText: Boolean,
        activityCtaLink: String?,
        legalText: SpannableString?
    ) {
        // Both strings stay null unless a remaining duration can be computed. A null value hides
        // the expiration label below.
        var timeLeftToRedeem: String? = null
        var timeLeftContentDescription: String? = null
        // Only 0 to 30 days left produces a label: 5 passes endDate on to
        // getDurationTillFutureDate, while 31, -1 or a null daysLeftToExpiration produce no label.
        marketplaceContent.daysLeftToExpiration?.let { daysLeft ->
            if (daysLeft < 0 || daysLeft >= 31) {
                null
            } else {
                // A null endDate, or a null result from getDurationTillFutureDate, also leaves the
                // label unset.
                marketplaceContent.endDate
            }?.getDurationTillFutureDate(resources)?.let { timeDifferentialPair ->
                timeLeftToRedeem = timeDifferentialPair.duration
                timeLeftContentDescription =
                    resources.getString(R.string.x_time_left_to_redeem, timeDifferentialPair.durationContentDescription)
            }
        }
        // The balance widget is shown the same way as for coin rewards, even though this reward is
        // not bought with coins.
        val myBalance = numberFormatter.formatNumber(startingCoins)
        val miniBalanceWidget = MiniBalanceWidgetView.constructMiniBalanceWidgetContent(myBalance, MiniBalanceWidgetType.COIN_BALANCE, appInfo.isUhc, resources, MiniBalanceWidgetBackgroundType.WHITE_BG)

        // The eligibility sentence is fixed. The detail sentence inserts activityTypeUIText and is
        // shown only when that text is non-null.
        val needMore = resources.getString(R.string.you_are_eligible)
        val reason = resources.getString(R.string.to_receive_this_award, marketplaceItemData.activityTypeUIText)
        val activityCtaText = marketplaceItemData.activityCtaText
        // expirationDate goes into the ends-on template as it is, without any formatting here.
        val endsOnText = resources.getString(R.string.ends_on, marketplaceContent.expirationDate)

        // Unlike the coin builder, this builder sets no quantity selections or coin texts, so
        // those fields keep their defaults.
        this.content = MarketplaceDetailContent(
            isVisible = true,
            miniBalanceWidgetContent = miniBalanceWidget,
            marketplaceContent = marketplaceContent,
            expirationDateText = endsOnText,
            specialRewardText = specialRewardText,
            activityRewardCtaButtonText = activityCtaText,
            eligibilityText = needMore,
            eligibilityDetailText = reason,
            activityRewardExpirationLabelText = timeLeftToRedeem,
            activityRewardExpirationContentDescription = timeLeftContentDescription,
            activityCtaLink = activityCtaLink,
            legalText = legalText,
            showItemRedeemBodyText = marketplaceContent.showCodeUsageInstructions,
            showItemRedeemTitleText = marketplaceContent.showCodeUsageInstructions,
            showLegalText = marketplaceContent.showCodeUsageInstructions,
            showSpecialRewardText = showSpecialRewardText,
            showActivityRewardLabelLayout = true,
            showActivityRewardLabel = true,
            showActivityRewardExpirationLabel = timeLeftToRedeem != null,
            showActivityRewardEligibilityLayout = true,
            showEligibilityText = true,
            showEligibilityDetailText = marketplaceItemData.activityTypeUIText != null,
            showActivityRewardCtaButton = marketplaceItemData.activityCtaText != null,
            yourOverviewContentDescription = getYourOverviewContentDescription(startingCoins, startingGiftCardBalance, numberFormatter)
        )
    }

    /**
     * Returns null whenever the body or URL is null or blank, or either marker is missing. The
     * return inside ifBlank is a non-local return from the whole function.
     */
    private fun formatLegalText(rawLegalBody: String?, rawLegalTermsUrl: String?): SpannableString? {
        rawLegalBody ?: return null
        rawLegalBody.ifBlank { return null }
        rawLegalTermsUrl ?: return null
        rawLegalTermsUrl.ifBlank { return null }

        // The linked part of the legal text is wrapped in [[ and ]]
        val startIndex = rawLegalBody.indexOf("[[")
        // Only the first "[[" and the first "]]" set the link range, but every marker is stripped
        // from the displayed text.
        val endIndex = rawLegalBody.indexOf("]]")

        if (startIndex == -1 || endIndex == -1) return null

        // For "See [[terms]] here", startIndex is 4 and endIndex is 11. After stripping, "See
        // terms here" has "terms" spanning 4 to 9 (exclusive end). That is why the end is endIndex
        // - 2, which removes the width of the opening marker.
        val targetString = rawLegalBody.replace("[[", "").replace("]]", "")

        // The terms URL is parsed once here and captured by the span's click handler.
        val actionUri = Uri.parse(rawLegalTermsUrl)
        // The span end is passed as an exclusive index, matching the arithmetic above.
        val targetStringFinished = linkRange(targetString, startIndex, endIndex - 2, actionUri)
        return SpannableString(targetStringFinished)
    }

    /**
     * Wraps the range in a ClickableWebLinkSpan that opens ctaUri in a browser tab.
     * SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the start join the link, while text inserted
     * at the end does not.
     */
    private fun linkRange(
        targetString: String,
        targetIndexStart: Int,
        targetIndexEnd: Int,
        ctaUri: Uri
    ): SpannableStringBuilder = SpannableStringBuilder(targetString).apply {
        setSpan(
            ClickableWebLinkSpan(
                onClick = { openBrowserTab(ctaUri) }
            ),
            targetIndexStart,
            targetIndexEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * position is zero-based, so the quantity is position + 1. For example, position 2 with
     * requiredCoins 50 gives 150 coins in the plural text. Nothing changes when there is no
     * content or no price.
     */
    fun onAmountSelected(position: Int) {
        val numberOfCoinsSelected = position + 1
        content.marketplaceContent?.requiredCoins?.let {
            val selectedCoinsRequired = numberOfCoinsSelected * it
            content = content.copy(
                amountTotalText = resources.getQuantityString(
                    R.plurals.rally_coins_required,
                    selectedCoinsRequired,
                    selectedCoinsRequired.toString()
                )
            )
        }
    }

    /**
     * Page-view analytics are sent before the dialog appears. The product name and quantity are
     * captured now, so the redemption uses these values even if the state changes while the dialog
     * is open.
     */
    fun onContinueClick(position: Int) {
        viewModelScope.interactorLaunch {
            analyticInteractor.onPageNav(AmplitudeEventInfo("MarketplaceRedemptionConfirm", listOf(PageTag.MARKETPLACE)))
            trackPageShown("zaldatix:rally app:rewards:MarketplaceRedemptionConfirm")
            val marketplaceProductName = content.marketplaceContent?.productName
            val numberOfCoinsSelected = position + 1
            showDialog(
                title = null,
                message = resources.getString(R.string.do_you_want_to_use_coins),
                positiveAction = DialogAction(resources.getString(R.string.yes_redeem_coins)) {
                    // Only the positive action posts the exchange. The negative action has an
                    // empty body.
                    setLoading()
                    viewModelScope.interactorLaunch {
                        val result = interactor.postMarketplaceExchange(numberOfCoinsSelected, marketplaceItemId)
                        val marketplaceItemData = result.marketplaceItems
                        // A null or empty item list counts as a failed redemption. It logs the
                        // failure event and shows the error state instead of navigating.
                        if (marketplaceItemData.isNullOrEmpty()) {
                            analyticInteractor.onCustomEvent("Marketplace Discount Redeemed", attrs = mapOf("Successful" to "FALSE", "Marketplace Discount Name" to marketplaceProductName.orEmpty()))
                            setError()
                        } else {
                            analyticInteractor.onCustomEvent("Marketplace Discount Redeemed", attrs = mapOf("Successful" to "TRUE", "Marketplace Discount Name" to marketplaceProductName.orEmpty()))
                            // Only the first returned item is used. Its id and product name go to
                            // the success screen, along with a transaction id that may be null.
                            val itemData = marketplaceItemData[0]
                            val transactionId = itemData.redemptionHistory?.transactionId
                            navigate(
                                MarketplaceDetailFragmentDirections.toMarketplaceSuccess(
                                    itemData.id,
                                    itemData.productName,
                                    transactionId
                                )
                            )
                        }
                    }
                },
                negativeAction = DialogAction(resources.getString(R.string.no_take_me_back)) {}
            )
        }
    }

    fun onEarnMoreCoinsClick() {
        // Always opens the activities landing screen with the fixed "joinactivities" argument,
        // whatever the current item is.
        navigate(InternalDeepLink.HealthActivity.LandingScreen("joinactivities"))
    }

    fun onInfoClick() {
        // Opens the shared rewards info screen, passing the MARKETPLACE enum name as its argument.
        navigate(InternalDeepLink.Rewards.RewardsSharedDetailsInfo(RallyRewardsDetailInfoType.MARKETPLACE.name))
    }

    /**
     * A null link does nothing. Otherwise the parser decides: Success navigates inside the app,
     * WebUrlFallback opens the URL in a browser tab, and NoMatchFound is ignored.
     */
    fun handleActivityCtaClick(activityCtaLink: String?) {
        activityCtaLink ?: return
        when (val result = internalLinkCtaParser.parse(activityCtaLink)) {
            is InternalLinkCtaParser.Result.Success -> {
                navigate(result.internalDeepLink)
            }
            is InternalLinkCtaParser.Result.WebUrlFallback -> {
                openBrowserTab(result.url)
            }
            InternalLinkCtaParser.Result.NoMatchFound -> Unit
        }
    }

    /**
     * Builds the accessibility text for the balance overview. When a gift card balance exists, it
     * is formatted to 2 decimal places and paired with wording chosen by appInfo.isUhc. Otherwise
     * only the coin count is announced. The coin count is passed as a raw Int, not through
     * numberFormatter.
     */
    private fun getYourOverviewContentDescription(
        startingCoins: Int,
        startingGiftCardBalance: BigDecimal?,
        numberFormatter: NumberFormatter
    ): String = if (startingGiftCardBalance != null) {
        val formattedGiftCardBalance = numberFormatter.formatDecimal(startingGiftCardBalance, 2)
        val giftCardWording = resources.getGiftCardWording(appInfo.isUhc)
        resources.getString(
            R.string.your_overview_x_coins_x_gift_card_dollars,
            startingCoins,
            formattedGiftCardBalance,
            giftCardWording
        )
    } else {
        resources.getString(
            R.string.your_overview_x_coins,
            startingCoins
        )
    }
}
