/*
 * Drives the screen for one auction item: it loads the item and the user's coin balance, turns
 * them into a single `AuctionsDetailContent`, and then checks and submits bids or sends a winner
 * on to claim the reward. Loading starts as soon as the view model is built. It sets the loading
 * state, then either publishes the built content or sets the error state if the item is missing.
 * `handleCtaClick` reads that published content to choose between claiming, rejecting the input
 * with an announced error, or asking for confirmation before the bid is sent. Page tracking is
 * sent from `onStart` and again when the confirmation dialog opens.
 */
package com.calrovo.galvovan.auctions.presentation.detail

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.auctions.interactor.AuctionsInteractor
import com.calrovo.galvovan.auctions.presentation.R
import com.calrovo.galvovan.auctions.presentation.ext.toAuctionsContent
import com.calrovo.galvovan.common.deeplink.InternalDeepLink.Rewards.RewardsShipping
import com.calrovo.galvovan.common.ext.toSimpleDateString
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.ProductAuthorizationConfig
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.DialogAction
import com.calrovo.galvovan.common.ui.accessibility.AccessibilityManager
import com.calrovo.galvovan.common.ui.span.ClickableWebLinkSpan
import com.calrovo.galvovan.common.ui.util.getRallyCoinsCostLabel
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardStatus
import com.calrovo.galvovan.rewards.common.ui.model.AuctionsType
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetBackgroundType
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetType
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetView
import com.calrovo.galvovan.rewards.shared.interactor.SharedRewardsInteractor
import com.calrovo.galvovan.rewards.shared.presentation.shippingdetails.ShippingDetailsContentType
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.async

/**
 * The same `auctionsItemId` loads the item here and is the target of every bid placed from this
 * screen.
 */
class AuctionsDetailViewModel(
    private val auctionsItemId: String,
    private val interactor: AuctionsInteractor,
    private val sharedRewardsInteractor: SharedRewardsInteractor,
    private val resources: Resources,
    private val productAuthorizationConfig: ProductAuthorizationConfig,
    private val numberFormatter: NumberFormatter,
    private val appInfo: AppInfo,
    private val accessibilityManager: AccessibilityManager,
) : BaseViewModel<AuctionsDetailContent>(initialContent) {
    /**
     * Content is loaded once, at construction, so the screen shows the loading state before any
     * lifecycle callback runs.
     */
    init {
        loadContent(auctionsItemId)
    }

    /**
     * Tracking is skipped entirely when no event info is given. Otherwise a completed auction is
     * reported as the claim page and any other type as the details page, for both the navigation
     * event and the page-shown event.
     */
    fun onStart(
        amplitudeEventInfo: AmplitudeEventInfo?,
        type: AuctionsType
    ) {
        amplitudeEventInfo?.let {
            trackPageNav(
                it.copy(
                    screenName = if (type == AuctionsType.COMPLETED) {
                        "AuctionsDetailsClaim"
                    } else {
                        "AuctionsDetailsPage"
                    }
                )
            )
            trackPageShown(
                pageId = if (type == AuctionsType.COMPLETED) {
                    "zaldatix:rally app:rewards:AuctionsDetailsClaim"
                } else {
                    "zaldatix:rally app:rewards:AuctionsDetailsPage"
                }
            )
        }
    }

    /**
     * Builds the whole screen state in one pass, so each flag and label below comes from the same
     * item snapshot and balance.
     */
    private fun loadContent(cardId: String) {
        setLoading()

        viewModelScope.interactorLaunch {
            // A null item from the interactor falls through to `setError()`, and no content is
            // published.
            interactor.getAuctionsItemData(cardId)?.let { it ->
                val coinBalance = async {
                    // The balance is awaited before anything is built, so the content always
                    // carries a balance fetched after the item itself.
                    sharedRewardsInteractor.coins()
                }.await()
                val rawDisclaimerText = it.details.rewardData.template.disclaimerData.disclaimer
                val disclaimerUrl = it.details.rewardData.template.disclaimerData.disclaimerUrl

                // This is true only when both the text and the link are present, which is when
                // the formatted disclaimer text is not null.
                val hasDisclaimer =
                    !rawDisclaimerText.isNullOrBlank() && !disclaimerUrl.isNullOrBlank()

                // Returns null whenever `hasDisclaimer` is false, so the legal text and its
                // visibility flag stay in step.
                val formattedDisclaimerText = formatLegalText(rawDisclaimerText, disclaimerUrl)
                val coinBalanceLabel = numberFormatter.formatNumber(coinBalance)
                val coinBalanceWidgetContent =
                    MiniBalanceWidgetView.constructMiniBalanceWidgetContent(
                        value = coinBalanceLabel,
                        type = MiniBalanceWidgetType.COIN_BALANCE,
                        isUhc = appInfo.isUhc,
                        resources = resources,
                        backgroundRes = MiniBalanceWidgetBackgroundType.WHITE_BG
                    )

                // The mapped content feeds the recent bidder, current and starting bids and
                // remaining time used below.
                val auctionsContent = it.toAuctionsContent(resources)

                val ctaLabel: String
                // A won auction switches the screen into claim mode: the button becomes the claim
                // label, the bid input is hidden and the win view is shown.
                val userWon = (it.rewardStatus == RewardStatus.WON)
                if (userWon) {
                    ctaLabel = resources.getString(R.string.auctions_claim_reward)
                } else {
                    ctaLabel = resources.getString(R.string.continue_)
                }
                val showCTAImages = !userWon
                val showCTAError = userWon
                val showShippingWrapper = userWon

                // The last bidder is shown only when one exists and the user has not won.
                val showMostRecentBidder = !auctionsContent.recentBidder.isNullOrEmpty() && !userWon

                val endedOn = it.details.end
                // Picks the "ended" or "ends on" wording for the same end date, depending on
                // whether the auction is over.
                val endedOnLabel = if (it.isAuctionCompleted) {
                    resources.getString(
                        R.string.auctions_ended_label,
                        endedOn.toSimpleDateString()
                    )
                } else {
                    resources.getString(R.string.auctions_ends_on, endedOn.toSimpleDateString())
                }

                val currentBid = auctionsContent.currentBid
                val currentBidLabel = getRallyCoinsCostLabel(auctionsContent.currentBid, resources)
                val bidIncrement = it.details.bidIncrement

                val isUserWinning = it.isUserWinning

                val rewardStatus = it.rewardStatus

                val startingBid = it.details.startingBid
                val startingBidLabel = getRallyCoinsCostLabel(auctionsContent.startingBid, resources)

                val numBids = it.totalBids

                // With no bids yet the required amount shows the starting bid, for example a
                // starting bid of 100 with 0 bids shows the 100 label, not the current bid.
                val currentBidAmountLabel =
                    if (numBids <= 0) startingBidLabel else currentBidLabel

                // A missing current bid counts as 0 coins, both for picking the plural form and
                // for the number shown.
                val totalBidAmountLabel = resources.getQuantityString(
                    R.plurals.auctions_coins_spent_caps,
                    currentBid ?: 0,
                    currentBid ?: 0
                )
                val numBidsLabel = resources.getQuantityString(
                    R.plurals.auctions_number_of_bids,
                    numBids,
                    numBids
                )
                // A running auction shows its remaining time, and a finished one repeats the
                // ended-on label.
                val endingMsg: CharSequence? = if (!it.isAuctionCompleted) {
                    auctionsContent.remainingTime
                } else {
                    endedOnLabel
                }

                // `requiredCoins` is stored as null, so `handleCtaClick` falls back to the amount
                // it computes from the bid count.
                val content = AuctionsDetailContent(
                    isVisible = true,
                    miniBalanceWidgetContent = coinBalanceWidgetContent,
                    auctionsContent = auctionsContent,
                    coinsBalance = coinBalance,
                    currentBidAmount = currentBid,
                    bidIncrement = bidIncrement,
                    requiredCoins = null,
                    endDateText = endedOnLabel,
                    showLegalText = hasDisclaimer,
                    legalText = formattedDisclaimerText,
                    continueButtonText = ctaLabel,
                    showBidInput = showCTAImages,
                    showWinView = showCTAError,
                    userWon = showShippingWrapper,
                    showRecentBidder = showMostRecentBidder,
                    isUserWinning = isUserWinning,
                    rewardStatus = rewardStatus,
                    startingBid = startingBid,
                    requiredCoinsText = currentBidAmountLabel,
                    coinsSpentText = totalBidAmountLabel,
                    numBids = numBids,
                    numBidsLabel = numBidsLabel,
                    remainingTimeText = endingMsg
                )

                this@AuctionsDetailViewModel.content = content
            } ?: setError()
        }
    }

    /**
     * Strips the `[[` and `]]` markers and makes the text between the first pair open `url` when
     * tapped. For "Read [[terms]] here" the start is 5, the end is 10, and the span covers "terms"
     * in "Read terms here". If either marker is absent the plain stripped text is returned with no
     * link.
     */
    private fun formatLegalText(rawText: String?, url: String?): SpannableString? {
        if (rawText.isNullOrBlank() || url.isNullOrBlank()) return null

        val formattedDisclaimer = rawText
            .replace("[[", "")
            .replace("]]", "")
        val clickableTextStart = rawText.indexOf("[[")
        // End index is taken from the text with the opening markers already removed
        val clickableTextEnd = rawText
            .replace("[[", "")
            .indexOf("]]")

        val sb = SpannableString(formattedDisclaimer)
        if (clickableTextStart != -1 && clickableTextEnd != -1) {
            sb.setSpan(
                ClickableWebLinkSpan(
                    onClick = {
                        openBrowserTab(url)
                    }
                ),
                clickableTextStart,
                clickableTextEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return sb
    }

    /**
     * Clears any bid error once the user edits the amount, so a stale message does not stay next
     * to new input.
     */
    fun afterInputTextChanged() {
        content = content.copy(
            errorMessage = null
        )
    }

    /**
     * Handles the single button, whose meaning depends on state. A winner is sent to shipping, and
     * a positive integer goes through the balance, minimum-bid and top-bidder checks in that
     * order. Anything else, such as empty, zero, negative or non-numeric input, shows the
     * invalid-input error.
     */
    fun handleCtaClick(amount: String) {
        val bidInput = amount.toIntOrNull()
        // A single snapshot of the content is read here, so every check and the later success
        // navigation use the same values.
        val content = content
        // The claim path ignores the typed amount and passes the winning bid, or 0 if none, as the
        // coin count.
        if (content.userWon) {
            // claim your reward
            navigate(
                RewardsShipping(
                    type = ShippingDetailsContentType.AUCTION.name,
                    activityId = content.auctionsContent?.id,
                    activityColl = content.auctionsContent?.activityColl,
                    coins = content.currentBidAmount ?: 0,
                    name = content.auctionsContent?.displayName,
                    imageUrl = content.auctionsContent?.imageUrl
                )
            )
        } else if (bidInput != null && bidInput > 0) {
            val coinBalance = content.coinsBalance
            // This gives the minimum acceptable bid. For example, 0 bids with a starting bid of
            // 100 needs 100, and 3 bids with a current bid of 150 and an increment of 10 needs
            // 160.
            val requiredCoins = if (content.numBids == 0) {
                content.startingBid
            } else {
                content.currentBidAmount?.let {
                    it + content.bidIncrement
                }
            }

            // If no minimum can be worked out, because there are bids but no current amount, the
            // not-enough-coins error is shown and the click ends here.
            val currentCoinsRequiredForBid = content.requiredCoins ?: requiredCoins
            ?: content.currentBidAmount
            ?: run {
                // show errorMessage
                val errorMessage =
                    resources.getString(R.string.auctions_you_do_not_have_enough_coins)
                val announceMessage =
                    resources.getString(R.string.auctions_error_you_do_not_have_enough_coins_cd)
                showErrorMessage(
                    errorMessage = errorMessage,
                    announceMessage = announceMessage
                )
                return@handleCtaClick
            }

            // The balance check runs first, so a bid above the balance reports missing coins even
            // when it would also be too low.
            if (coinBalance < bidInput) {
                // show error message
                val errorMessage =
                    resources.getString(R.string.auctions_you_do_not_have_enough_coins)
                val errorMessageCd =
                    resources.getString(R.string.auctions_error_you_do_not_have_enough_coins_cd)
                showErrorMessage(
                    errorMessage = errorMessage,
                    announceMessage = errorMessageCd
                )
            } else if (currentCoinsRequiredForBid > bidInput) {
                // show error message
                val errorMessage =
                    resources.getQuantityString(
                        R.plurals.auctions_not_enough_coins_entered,
                        currentCoinsRequiredForBid,
                        currentCoinsRequiredForBid
                    )
                val announceMessage =
                    resources.getQuantityString(
                        R.plurals.error_auctions_not_enough_coins_entered_cd,
                        currentCoinsRequiredForBid,
                        currentCoinsRequiredForBid
                    )
                showErrorMessage(
                    errorMessage = errorMessage,
                    announceMessage = announceMessage
                )
            } else if (content.isUserWinning) {
                // user is the top bidder currently
                val errorMessage =
                    resources.getString(R.string.auctions_user_is_already_a_top_bidder)
                val announceMessage =
                    resources.getString(R.string.error_auctions_user_is_already_a_top_bidder_cd)
                showErrorMessage(
                    errorMessage = errorMessage,
                    announceMessage = announceMessage
                )
            } else {
                // launch confirmation modal
                amplitudeConfirmationModalEvent()
                trackPageShown(
                    pageId = "zaldatix:rally app:rewards:AuctionsBidConfirmation"
                )
                val title = resources.getString(R.string.do_you_want_to_use_coins)
                val positive = resources.getString(R.string.yes)

                // Nothing is sent until the user confirms. Confirming then shows loading and
                // submits the typed amount for this item.
                val positiveAction = DialogAction(positive) {
                    setLoading()
                    viewModelScope.interactorLaunch {
                        if (interactor.bidOnAuction(
                                auctionsItemId,
                                bidInput
                            )
                        ) {
                            // On success the bid-success screen gets the snapshot's name and image
                            // and the amount actually bid.
                            navigate(
                                AuctionsDetailFragmentDirections.toAuctionsBidSuccessFragment(
                                    auctionName = content.auctionsContent?.displayName,
                                    auctionImageUrl = content.auctionsContent?.imageUrl,
                                    coins = bidInput
                                )
                            )
                        } else {
                            // A failed bid replaces the screen with the error state, and no inline
                            // message is shown.
                            setError()
                        }
                    }
                }
                val negative = resources.getString(R.string.cancel)
                val negativeAction =
                    DialogAction(negative) {
                        // Do nothing
                    }
                // Shown with no first argument and the question as `title`, offering confirm and
                // cancel.
                showDialog(
                    null,
                    title,
                    positiveAction = positiveAction,
                    negativeAction = negativeAction
                )
            }
        } else {
            // Reached for input that is not a whole number, or that is zero or below, when the
            // user has not won.
            val errorMessage = resources.getString(R.string.auctions_error_invalid_input)
            val announceMessage =
                resources.getString(R.string.error_auctions_error_invalid_input_cd)
            showErrorMessage(
                errorMessage = errorMessage,
                announceMessage = announceMessage
            )
        }
    }

    /**
     * Builds its own event info instead of reusing the one passed to `onStart`, tagged only with
     * the auctions page tag.
     */
    private fun amplitudeConfirmationModalEvent() {
        trackPageNav(
            AmplitudeEventInfo(
                screenName = "AuctionsBidConfirmation",
                pageTags = listOf(PageTag.AUCTIONS)
            )
        )
    }

    /**
     * The visible message and the spoken message are stored together. Only the spoken one is
     * passed to the accessibility announcer.
     */
    private fun showErrorMessage(errorMessage: String, announceMessage: String) {
        content = content.copy(
            errorMessage = errorMessage,
            errorMessageContentDescription = announceMessage
        )
        accessibilityManager.announce(announceMessage)
    }

    companion object {
        /**
         * Default content the base class shows before `loadContent` publishes real data.
         */
        private val initialContent = AuctionsDetailContent()
        /**
         * Formats dates as a two-digit month, day and year separated by slashes.
         */
        val endedOnDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd/yy")
    }
}
