/*
 * Backs a marketplace reward detail screen: it chooses an item id, fetches the user's coin
 * balance, gift card balance and the item's data, and turns them into one MarketplaceDetailContent
 * state for either a coin-priced or an activity-based reward. Loading starts from init, so the
 * state moves from setLoading to either filled content or setError, while a deep-linked item that
 * cannot be found sends the user to the marketplace landing instead. Once loaded, onAmountSelected
 * rewrites just the required-coins subtext for the chosen quantity, and onContinueClick asks for
 * confirmation, posts the exchange and then navigates to the success screen or sets the error
 * state. Legal text is turned into a span whose bracketed part opens the terms URL in a browser
 * tab.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.detail

import android.content.res.Resources
import android.net.Uri
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.analytic.interactor.core.properties.ScreenAnalyticsInfo
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.deeplink.InternalDeepLinkUtil
import com.calrovo.galvovan.common.ext.toLowerCaseSafe
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.DialogAction
import com.calrovo.galvovan.common.ui.util.createQuantityList
import com.calrovo.galvovan.common.ui.util.getDurationTillFutureDate
import com.calrovo.galvovan.rallyrewards.interactor.MarketplaceInteractor
import com.calrovo.galvovan.rallyrewards.interactor.model.MarketplaceItemData
import com.calrovo.galvovan.rallyrewards.navigation.models.RallyRewardsDetailInfoType
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceContent
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceContentType
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.toMarketplaceContent
import com.calrovo.galvovan.rewards.interactor.RewardsInteractor

/**
 * Both ids are nullable; init loads with deeplinkItemId when it is present and marketplaceItemId
 * otherwise, and onContinueClick posts the exchange with the same precedence, so the item shown
 * and the item redeemed come from the same id. resources supplies every user-visible string and
 * the link color.
 */
internal class MarketplaceDetailViewModel(
    private val interactor: MarketplaceInteractor,
    private val rewardsInteractor: RewardsInteractor,
    private val marketplaceItemId: String?,
    private val deeplinkItemId: String?,
    private val resources: Resources
) : BaseViewModel<MarketplaceDetailContent>(MarketplaceDetailContent()) {

    init {
        // A deep link item id takes precedence over a marketplace item id
        if (deeplinkItemId != null) {
            handleCampaignDeepLink(deeplinkItemId)
        } else {
            marketplaceItemId?.let {
                loadContent(it)
            } ?: run {
                setError()
            }
        }
    }

    /**
     * Checks first that the deep-linked item exists; only a non-null result leads on to
     * loadContent, which fetches the item again together with the balances. A null result sends
     * the user to the marketplace landing rather than to an error state.
     */
    private fun handleCampaignDeepLink(itemId: String) {
        setLoading()
        viewModelScope.interactorLaunch {
            interactor.getMarketplaceItemData(itemId)?.let {
                loadContent(itemId)
            } ?: run {
                navigate(MarketplaceDetailFragmentDirections.toMarketplaceLanding())
            }
        }
    }

    /**
     * Gathers both balances and the item data in one coroutine, then builds the screen state for
     * the item's content type. The coin balance is converted to Int and passed into
     * toMarketplaceContent, so the display model is derived from both the item and the user's
     * balance.
     */
    private fun loadContent(itemId: String) {
        setLoading()
        viewModelScope.interactorLaunch {
            val userCoinsBalance = rewardsInteractor.coins().toInt()
            val marketplaceGiftCardBalance = rewardsInteractor.getGiftCardBalance()
            val marketplaceItemData = interactor.getMarketplaceItemData(itemId)
            val marketplaceContent = marketplaceItemData?.toMarketplaceContent(userCoinsBalance, resources)
            // Either null ends in the error state; checking marketplaceItemData as well lets the
            // compiler treat it as non-null in the code below.
            if (marketplaceContent == null || marketplaceItemData == null) {
                setError()
                return@interactorLaunch
            }

            // isSpecialReward is a nullable Boolean, so null counts as false, and the special
            // rewards language is fetched only for special rewards.
            val isSpecialReward = marketplaceItemData.isSpecialReward == true
            val htmlText = if (isSpecialReward) {
                rewardsInteractor.getSpecialRewardsLanguage().body
            } else {
                null
            }
            val specialRewardText = if (isSpecialReward) {
                // The fetched body is lower-cased and inserted into the this_special_reward
                // string; for ordinary rewards specialRewardText stays null.
                resources.getString(R.string.this_special_reward, htmlText.toLowerCaseSafe())
            } else {
                null
            }

            // Built before the branch so both content types share the same legal span, which is
            // null when the text or URL is blank or the text has no [[ ]] marker.
            val legalTermsSpan = formatLegalText(marketplaceContent.legalText, marketplaceContent.legalTermsUrl)

            // A content type other than ACTIVITY or COIN sets no content at all, so the state
            // stays as setLoading left it.
            when (marketplaceContent.contentType) {
                MarketplaceContentType.ACTIVITY -> {
                    setActivityRewardContent(
                        marketplaceContent = marketplaceContent,
                        userBalance = userCoinsBalance,
                        giftCardBalance = marketplaceGiftCardBalance,
                        specialRewardText = specialRewardText,
                        marketplaceItem = marketplaceItemData,
                        isSpecialReward = isSpecialReward,
                        activityCtaLink = marketplaceItemData.activityCtaLink,
                        legalTermsSpannable = legalTermsSpan
                    )
                }
                MarketplaceContentType.COIN -> {
                    setCoinRewardContent(
                        marketplaceContent = marketplaceContent,
                        userBalance = userCoinsBalance,
                        giftCardBalance = marketplaceGiftCardBalance,
                        specialRewardText = specialRewardText,
                        isSpecialReward = isSpecialReward,
                        legalTermsSpannable = legalTermsSpan
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * Builds the full state for a reward paid in coins, including the quantity choices and the
     * coin texts that depend on the user's balance and the item's price.
     */
    private fun setCoinRewardContent(
        marketplaceContent: MarketplaceContent,
        userBalance: Int,
        giftCardBalance: Int?,
        specialRewardText: String?,
        isSpecialReward: Boolean,
        legalTermsSpannable: SpannableString?
    ) {
        // The quantity choices are derived from the user's balance and the item's required coins
        // by createQuantityList.
        val quantityList = createQuantityList(userBalance, marketplaceContent.requiredCoins)
        val userCoinBalance = userBalance.toString()
        // The gift card line is formatted only when a balance was returned; otherwise the
        // content's giftCardBalance stays null.
        val marketplaceGiftCardBalance = giftCardBalance?.let { resources.getString(R.string.gift_card_balance_value, it) }
        // This text, built from requiredCoins, goes into rallyCoinsNeededMoreLabel, while the next
        // one, built from remainingCoins, goes into rallyCoinsNeededMarketplace.
        val rallyCoinsNeededMoreMarketplace = resources.getString(R.string.you_need_more_coins, marketplaceContent.requiredCoins.toString())

        val rallyCoinsNeededMoreAfterSelected = resources.getString(
            R.string.rally_coins_needeed_more,
            marketplaceContent.remainingCoins.toString()
        )

        val rallyCoinsRequired = resources.getString(
            R.string.rally_coins_required,
            marketplaceContent.requiredCoins.toString()
        )

        // Starts with the same text as rallyCoinsRequired; onAmountSelected later replaces only
        // this subtext with the total for the chosen quantity.
        val rallyCoinsRequiredSubtext = resources.getString(
            R.string.rally_coins_required,
            marketplaceContent.requiredCoins.toString()
        )

        val expirationDate = resources.getString(
            R.string.ends_on,
            marketplaceContent.expirationDate,
        )

        // The three radio labels share one rule: each is shown exactly when the coin-insufficient
        // error is not, so the labels and the error are never visible together.
        val labelVisibility1 = marketplaceContent.showCoinInsufficient.not()
        val labelVisibility2 = marketplaceContent.showCoinInsufficient.not()
        val labelVisibility3 = marketplaceContent.showCoinInsufficient.not()
        val errorVisibility = marketplaceContent.showCoinInsufficient
        // The eligibility icon and the eligibility card both follow showCodeUsageInstructions.
        val eligiblityVisibility = marketplaceContent.showCodeUsageInstructions
        val cardVisibility = marketplaceContent.showCodeUsageInstructions
        val codeTypeVisibility = isSpecialReward

        // Replaces the whole content, so fields not named here, such as the activity card fields,
        // take the defaults of MarketplaceDetailContent.
        content = MarketplaceDetailContent(
            isLoaded = true,
            userBalance = userCoinBalance,
            giftCardBalance = marketplaceGiftCardBalance,
            quantityList = quantityList,
            rewardContent = marketplaceContent,
            rallyCoinsNeededMarketplace = rallyCoinsNeededMoreAfterSelected,
            rallyCoinsNeededMoreLabel = rallyCoinsNeededMoreMarketplace,
            rallyCoinsRequired = rallyCoinsRequired,
            rallyCoinsRequiredSubtext = rallyCoinsRequiredSubtext,
            expirationDate = expirationDate,
            specialReward = specialRewardText,
            legalTermsSpan = legalTermsSpannable,
            showCoinBalanceRadioLabel1 = labelVisibility1,
            showCoinBalanceRadioLabel2 = labelVisibility2,
            showCoinBalanceRadioLabel3 = labelVisibility3,
            showCoinInsufficient = errorVisibility,
            showEligibilityIcon = eligiblityVisibility,
            showEligibilityCard = cardVisibility,
            isSpecialReward = codeTypeVisibility,
            legalTermsVisible = legalTermsSpannable != null
        )
    }

    /**
     * Builds the state for a reward earned through an activity: no quantity or coin texts, but an
     * activity card with eligibility, time left and an optional call to action.
     */
    private fun setActivityRewardContent(
        marketplaceContent: MarketplaceContent,
        userBalance: Int,
        giftCardBalance: Int?,
        specialRewardText: String?,
        marketplaceItem: MarketplaceItemData,
        isSpecialReward: Boolean,
        activityCtaLink: String?,
        legalTermsSpannable: SpannableString?
    ) {
        val daysLeftToRedeem = marketplaceContent.daysLeftToExpiration

        var timeLeftToRedeem: String? = null
        var timeLeftToRedeemText: String? = null
        // Time left is shown only when the expiry is known and 0 to 30 days away inclusive; for
        // example, 30 days shows it, while 31 days or a negative count does not.
        if (daysLeftToRedeem != null && daysLeftToRedeem in 0..30) {
            // A null endDate leaves timeLeftToRedeem null even inside the window, which hides the
            // days field through activityCardTimeLeftDaysVisibility.
            timeLeftToRedeem = marketplaceContent.endDate?.getDurationTillFutureDate(resources)
            timeLeftToRedeemText = resources.getString(R.string.x_time_left_to_redeem, timeLeftToRedeem)
        }

        val activityCtaText = marketplaceItem.activityCtaText
        val userCoinBalance = userBalance.toString()
        val marketplaceGiftCardBalance = giftCardBalance?.let { resources.getString(R.string.gift_card_balance_value, it) }

        val eligibleToRedeemLabel = resources.getString(R.string.you_are_eligible)
        val toReceiveAward = resources.getString(R.string.to_receive_this_award, marketplaceItem.activityTypeUIText)
        val expirationDate = resources.getString(R.string.ends_on, marketplaceContent.expirationDate)

        val eligiblityVisibility = marketplaceContent.showCodeUsageInstructions
        val cardVisibility = marketplaceContent.showCodeUsageInstructions
        val activityCardTimeLeftDaysVisibility = timeLeftToRedeem != null
        // These three parts of the activity card are shown for every activity reward; only the
        // days field, the title and the CTA depend on the item's data.
        val timeLeftToRedeemVisibility = true
        val redeemLabelBorderVisibility = true
        val eligibleToRedeemVisibility = true
        val activityCardTitleVisibility = (marketplaceItem.activityTypeUIText != null)
        val activityCtaVisibility = (marketplaceItem.activityCtaText != null)

        // Unlike the coin variant, no quantity list or coin requirement texts are set, so they
        // keep their defaults; showActivityCard is switched on here.
        content = MarketplaceDetailContent(
            isLoaded = true,
            userBalance = userCoinBalance,
            giftCardBalance = marketplaceGiftCardBalance,
            rewardContent = marketplaceContent,
            expirationDate = expirationDate,
            specialReward = specialRewardText,
            activityCtaText = activityCtaText,
            eligibleToRedeem = eligibleToRedeemLabel,
            toReceiveAward = toReceiveAward,
            timeLeftToRedeemDays = timeLeftToRedeem,
            timeLeftToRedeem = timeLeftToRedeemText,
            activityCtaLink = activityCtaLink,
            legalTermsSpan = legalTermsSpannable,
            showEligibilityIcon = eligiblityVisibility,
            showEligibilityCard = cardVisibility,
            isSpecialReward = isSpecialReward,
            showActivityCard = true,
            showActivityCardTimeLeftDays = activityCardTimeLeftDaysVisibility,
            showActivityCardTimeLeftToRedeem = timeLeftToRedeemVisibility,
            showActivityCardRedeemLabelBorder = redeemLabelBorderVisibility,
            showActivityCardEligibleToRedeem = eligibleToRedeemVisibility,
            showActivityCardTitle = activityCardTitleVisibility,
            showActivityCardCta = activityCtaVisibility,
            legalTermsVisible = legalTermsSpannable != null
        )
    }

    /**
     * Format legal terms header to allow for a link to the terms page
     */
    private fun formatLegalText(marketplaceLegalText: String?, legalTermsUrl: String?): SpannableString? {
        // Both the text and the URL are needed; without either there is no link to make and no
        // legal span is shown.
        if (marketplaceLegalText.isNullOrBlank() || legalTermsUrl.isNullOrBlank()) {
            return null
        }
        // Only the first [[ and the first ]] place the link, and both indexes are taken from the
        // text before the brackets are removed.
        val ctaStart = marketplaceLegalText.indexOf("[[")
        val ctaEnd = marketplaceLegalText.indexOf("]]")
        return if (ctaStart == -1 || ctaEnd == -1) {
            null
        } else {
            // Every [[ and ]] is stripped. For example, "See [[terms]] here." gives ctaStart 4 and
            // ctaEnd 11; the text becomes "See terms here." and the span covers 4 to 9, exactly
            // "terms".
            val fixedCtaBodyText = marketplaceLegalText.replace("[[", "")
                .replace("]]", "")

            val rewardDetailUri = Uri.parse(legalTermsUrl)
            val linkColor = resources.getColor(R.color.link_blue, null)
            val spannable = linkRange(
                text = fixedCtaBodyText,
                start = ctaStart,
                // The removed "[[" shifts the end of the link text back
                end = ctaEnd - "[[".length,
                ctaUri = rewardDetailUri,
                uriColor = linkColor
            )
            // Copies the builder into a SpannableString, which keeps the clickable span.
            SpannableString(spannable)
        }
    }

    /**
     * Set a clickable portion of the CTA body text to open a web link
     */
    private fun linkRange(
        text: String,
        start: Int,
        end: Int,
        ctaUri: Uri,
        uriColor: Int
    ) = SpannableStringBuilder(text).apply {
        // With SPAN_INCLUSIVE_EXCLUSIVE the end index is exclusive, and text inserted at the start
        // of the range would join the link while text inserted at the end would not.
        setSpan(
            object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    // Link text in the given color, without underline
                    ds.color = uriColor
                    ds.isUnderlineText = false
                }

                override fun onClick(view: View) {
                    // Opens the terms URL that was parsed and captured when the span was built.
                    openBrowserTab(ctaUri)
                }
            },
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Treats amount as a zero-based choice: for example, amount 2 with requiredCoins 150 gives
     * quantity 3, and the subtext shows 450 coins required.
     */
    fun onAmountSelected(amount: Int) {
        val quantity = amount + 1
        // Does nothing before content has loaded or when the item has no requiredCoins.
        content.rewardContent?.let { rewardContent ->
            rewardContent.requiredCoins?.let { coinsRemaining ->
                val rallyCoinsAfterSelected =
                    resources.getString(
                        R.string.rally_coins_required,
                        (quantity * coinsRemaining.toInt()).toString(),
                    )
                content = content.copy(rallyCoinsRequiredSubtext = rallyCoinsAfterSelected)
            }
        }
    }

    /**
     * Logs the confirmation page view first, then shows a yes/no dialog; the exchange is requested
     * only from the positive button, and the negative button just closes the dialog. The amount is
     * offset by one as in onAmountSelected.
     */
    fun onContinueClick(amount: Int) {
        viewModelScope.interactorLaunch {
            analyticInteractor.onPageNav(
                ScreenAnalyticsInfo(
                    screenName = "MarketplaceRedemptionConfirm",
                    listOf(PageTag.MARKETPLACE),
                    trackPageView = true
                )
            )
            // The product name is read before the dialog opens, so both analytics events report
            // the item that was loaded on screen.
            val marketplaceProductName = content.rewardContent?.productName
            val message = resources.getString(R.string.do_you_want_to_use_coins)
            val quantity = amount + 1
            showDialog(
                title = null,
                message = message,
                positiveBtn = DialogAction(resources.getString(R.string.yes_redeem_coins)) {
                    setLoading()
                    viewModelScope.interactorLaunch {
                        // The exchange is posted with the same item id the screen loaded (deep link
                        // id first); when both ids are null no request is made and the failure
                        // branch below runs.
                        val exchangeData = (deeplinkItemId ?: marketplaceItemId)?.let { interactor.postMarketplaceExchange(quantity, it) }
                        val marketplaceItems = exchangeData?.marketplaceItems
                        // A null exchange result and an empty item list are both treated as a
                        // failed redemption.
                        if (marketplaceItems.isNullOrEmpty()) {
                            analyticInteractor.onCustomEvent(
                                eventName = "Marketplace Discount Redeemed",
                                eventAttributes = mapOf(
                                    "Successful" to "FALSE",
                                    "Marketplace Discount Name" to marketplaceProductName
                                )
                            )
                            setError()
                        } else {
                            analyticInteractor.onCustomEvent(
                                eventName = "Marketplace Discount Redeemed",
                                eventAttributes = mapOf(
                                    "Successful" to "TRUE",
                                    "Marketplace Discount Name" to marketplaceProductName
                                )
                            )
                            // Only the first returned item feeds the success screen, and
                            // transactionId may be null when no redemption history comes back.
                            val marketplaceItem = marketplaceItems[0]
                            val transactionId = marketplaceItem.redemptionHistory?.transactionId
                            navigate(
                                MarketplaceDetailFragmentDirections.toMarketplaceSuccess(
                                    marketplaceItemId = marketplaceItem.id,
                                    transactionId = transactionId,
                                    activityTypeUIText = marketplaceItem.productName
                                )
                            )
                        }
                    }
                },
                negativeBtn = DialogAction(resources.getString(R.string.no_take_me_back)) {}
            )
        }
    }

    fun onEarnMoreCoinsClick() {
        // Sends the user to the missions deep link so they can earn more coins.
        navigate(InternalDeepLink.Missions)
    }

    fun onInfoClick() {
        navigate(
            MarketplaceDetailFragmentDirections.toRallyRewardsDetailInfo(
                RallyRewardsDetailInfoType.MARKETPLACE
            )
        )
    }

    /**
     * Does nothing when the link is null or when InternalDeepLinkUtil.deepLink returns null for
     * it, so a link it does not recognize is ignored.
     */
    fun handleActivityCtaClick(activityCtaLink: String?) {
        activityCtaLink?.let {
            InternalDeepLinkUtil.deepLink(activityCtaLink)?.let {
                navigate(it)
            }
        }
    }
}
