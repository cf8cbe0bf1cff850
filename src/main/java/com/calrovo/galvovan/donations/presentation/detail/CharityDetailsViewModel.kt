/*
 * Loads one charity's details and the user's coin and gift card balances together, and turns them
 * into a single CharityDetailsContent for the screen. It then checks a typed donation amount
 * against that stored state, and after a confirmation dialog it submits the donation and reacts to
 * the result. The charityGoal, coinsBalance and remainCoins fields written by loadContent are the
 * ones onContinueClick reads later. Until loading has finished, those checks see the default
 * values of CharityDetailsContent(). Analytics events are sent when Continue is pressed and when a
 * donation is confirmed.
 */
package com.calrovo.galvovan.donations.presentation.detail

import android.annotation.SuppressLint
import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.ext.isLessThanAMonth
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.ProductAuthorizationConfig
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.DialogAction
import com.calrovo.galvovan.common.ui.accessibility.AccessibilityManager
import com.calrovo.galvovan.common.ui.util.getDurationTillFutureDate
import com.calrovo.galvovan.donations.interactor.DonationsInteractor
import com.calrovo.galvovan.donations.interactor.model.DonateResponse
import com.calrovo.galvovan.donations.interactor.model.ImageFolder
import com.calrovo.galvovan.donations.presentation.R
import com.calrovo.galvovan.donations.presentation.ext.charityGoal
import com.calrovo.galvovan.donations.presentation.ext.donationCheckPointLabelList
import com.calrovo.galvovan.donations.presentation.ext.donationProgressAmountLabel
import com.calrovo.galvovan.donations.presentation.ext.donationProgressAmountRatio
import com.calrovo.galvovan.donations.presentation.ext.donationProgressLabel
import com.calrovo.galvovan.donations.presentation.ext.isGoalReached
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetBackgroundType
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetType
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetView
import com.calrovo.galvovan.rewards.shared.interactor.SharedRewardsInteractor
import com.calrovo.galvovan.user.interactor.avatar.AvatarInteractor
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

/**
 * [ViewModel] for the Charity details in the Donations Flow
 * @param interactor [DonationsInteractor]
 * @param donationPeriodId The ID of the donation period to fetch charities for
 * @param charityId The charity ID to fetch data for
 */
class CharityDetailsViewModel(
    private val interactor: DonationsInteractor,
    private val sharedRewardsInteractor: SharedRewardsInteractor,
    private val avatarInteractor: AvatarInteractor,
    private val donationPeriodId: String,
    private val charityId: String,
    private val numberFormatter: NumberFormatter,
    private val resources: Resources,
    private val accessibilityManager: AccessibilityManager,
    private val productAuthorizationConfig: ProductAuthorizationConfig,
    private val appInfo: AppInfo
) : BaseViewModel<CharityDetailsContent>(
    CharityDetailsContent()
) {

    /**
     * Loading starts as soon as the view model is built, so the screen never has to ask for it.
     */
    init {
        loadContent(donationPeriodId, charityId)
    }

    @SuppressLint("StringFormatMatches")
    private fun loadContent(donationPeriodId: String, charityId: String) {
        // The loading state is set before any request starts; it stays in place until content is
        // assigned or setError runs.
        setLoading()
        viewModelScope.interactorLaunch {
            // All three requests start in parallel inside the same launched scope. The two
            // balances are awaited only inside the goal block, after the charity details are
            // ready.
            val coinBalanceRequest = async { sharedRewardsInteractor.coins() }
            val giftCardBalance = async { sharedRewardsInteractor.getGiftCardBalance() }
            val charityDetailsData =
                async { interactor.getCharityDetails(donationPeriodId, charityId) }
            // Every later value comes from the charity details, so they are awaited first. If no
            // image is in the P540 folder, the image URL becomes an empty string.
            val charityDetails = charityDetailsData.await()
            // get the specific charity detail p540 image url
            val folder540ImageLink =
                charityDetails.overview.charityTemplate.images.find { it.folder == ImageFolder.P540 }?.url
                    ?: ""

            // The last goal counts as the final target. apply returns its non-null receiver, so
            // the run block with setError happens only when the goals list is empty.
            charityDetails.overview.goals.lastOrNull()?.apply {
                val balance: Int = charityDetails.overview.currentCoinDonationTotal
                // For example, coinValue 10000 and total 2500 give 7500, which picks the progress
                // text with 2500 and 10000. A total of 10400 gives -400, which picks the completed
                // text. A negative value is still stored as remainCoins.
                val remainingCoins: Int = coinValue - balance
                val coinsDonatedText = if (remainingCoins <= 0) {
                    resources.getString(R.string.donations_progress_completed_vo, balance)
                } else {
                    resources.getString(R.string.donations_progress_vo, balance, coinValue)
                }
                val coinsBalance = coinBalanceRequest.await()
                val giftCardBalanceResponse = giftCardBalance.await()
                val recentDonor = charityDetails.recentDonor
                // The avatar is looked up only when there is a recent donor with a userId;
                // otherwise it is an empty string.
                val profileImage = recentDonor?.userId?.let {
                    avatarInteractor.getAvatarUrl(it)
                }.orEmpty()

                val recentDonorText = recentDonor?.displayName.orEmpty()
                val recentDonorAmountText = recentDonor?.let {
                    // The donation count both chooses the plural form and fills in the number.
                    resources.getQuantityString(R.plurals.rally_coins_donated, it.donation, it.donation)
                }.orEmpty()

                // The first part of the pair is the visible remaining-time text and the second is
                // its screen-reader version.
                val (remainTime, remainTimeVo) =
                    charityDetails.overview.end.getDurationTillFutureDate(resources)

                // The formatted text is only used by the widget; the raw coinsBalance is kept
                // separately for amount checks.
                val balanceText = numberFormatter.formatNumber(coinsBalance)

                val miniBalanceWidgetContent = MiniBalanceWidgetView.constructMiniBalanceWidgetContent(
                    value = balanceText,
                    type = MiniBalanceWidgetType.COIN_BALANCE,
                    isUhc = appInfo.isUhc,
                    resources = resources,
                    backgroundRes = MiniBalanceWidgetBackgroundType.WHITE_BG
                )
                // The whole content is replaced in one step, which sets the values onContinueClick
                // checks against. A null isSpecialReward is treated as false.
                content = CharityDetailsContent(
                    showContent = true,
                    miniBalanceWidgetContent = miniBalanceWidgetContent,
                    coinsBalance = coinsBalance,
                    charityName = charityDetails.overview.charityTemplate.charityName,
                    showRemainTime = charityDetails.overview.end.isLessThanAMonth,
                    remainTime = remainTime,
                    remainTimeVo = remainTimeVo,
                    remainCoins = remainingCoins,
                    showRecentDonor = recentDonor != null,
                    recentDonorAvatarUrl = profileImage,
                    charityImageURL = folder540ImageLink,
                    recentDonorName = recentDonorText,
                    recentDonorAmount = recentDonorAmountText,
                    aboutTitle = resources.getString(
                        R.string.donations_about_x,
                        charityDetails.overview.charityTemplate.charityName
                    ),
                    aboutDescription = charityDetails.overview.charityTemplate.charityDescription,
                    isSpecialRewards = charityDetails.overview.isSpecialReward ?: false,
                    specialRewardDetailsText = getSpecialRewardsDetailsText(coinValue, moneyValue),
                    specialRewardCoinsLeftText = getSpecialRewardsCoinsLeftText(remainingCoins),
                    donationsProgressAmount = charityDetails.overview.donationProgressAmountRatio(),
                    donationsProgressCheckPointLabels = charityDetails.overview.donationCheckPointLabelList(resources),
                    donationsProgressCoinsDonatedTitleLabel = charityDetails.overview.donationProgressAmountLabel(numberFormatter),
                    donationsProgressCoinsDonatedSubtitleLabel = charityDetails.overview.donationProgressLabel(resources),
                    donationsProgressContentDescription = coinsDonatedText,
                    isGoalReached = charityDetails.overview.isGoalReached,
                    charityGoal = charityDetails.overview.charityGoal(),
                )
            } ?: run {
                // Reached only when there are no goals, so the screen shows an error instead of
                // content.
                setError()
            }
        }
    }

    /**
     * "%,d" groups digits using the default locale; in a US locale 10000 becomes "10,000".
     * moneyValue is passed through as given.
     */
    private fun getSpecialRewardsDetailsText(finalCoinGoal: Int, finalDonationGoal: String): String {
        val formattedCount = String.format("%,d", finalCoinGoal)
        return resources.getString(R.string.donations_special_rewards_details_text, finalDonationGoal, formattedCount)
    }

    /**
     * A negative remainder is formatted with its sign, so -400 shows as "-400".
     */
    private fun getSpecialRewardsCoinsLeftText(remainingCoins: Int): String {
        val formattedCount = String.format("%,d", remainingCoins)
        return resources.getString(R.string.donations_special_rewards_coins_left_text, formattedCount)
    }

    /**
     * This method is called to clear the error message after the input text is changed
     */
    fun afterInputTextChanged(amount: String) {
        // The amount is not used; any edit just clears the current error.
        content = content.copy(errorMessage = null)
    }

    /**
     * This method is called when the user clicks on the Continue button
     *
     * It validates the entered amount and shows a confirmation dialog before donating
     */
    fun onContinueClick(amount: String) {
        // The click event is sent for every press, whether or not the amount turns out to be
        // valid.
        amplitudeClickEvent()
        // Blank text, non-numeric text or a value outside the Int range becomes null. Null, zero
        // and negative amounts all end in the invalid-input error.
        val amountValue = amount.toIntOrNull()
        amountValue?.takeIf { it > 0 }?.let {
            // The order of checks decides which error appears. With goal 5000, balance 300 and
            // remaining 200: an amount of 6000 gets the goal error, 400 gets the
            // insufficient-coins error, 250 gets the already-met error, and 150 opens the dialog.
            when {
                it > content.charityGoal -> {
                    // show error: amount greater than the charity goal
                    showErrorMessage(
                        resources.getString(R.string.donations_error_greater_than_charity_goal),
                        resources.getString(R.string.donations_error_greater_than_charity_goal_cd)
                    )
                }
                it > content.coinsBalance -> {
                    // show error: insufficient Rally Coins Balance
                    showErrorMessage(
                        resources.getString(R.string.donations_error_rally_coins_insufficient),
                        resources.getString(R.string.donations_error_rally_coins_insufficient_cd)
                    )
                }

                // Once the goal is reached, remainCoins is zero or less, so every positive amount
                // stops here.
                it > content.remainCoins -> {
                    // show error: charity already met its goal
                    showErrorMessage(
                        resources.getString(R.string.donations_error_charity_already_met),
                        resources.getString(R.string.donations_error_charity_already_met_cd)
                    )
                }

                else -> {
                    val message = resources.getString(R.string.do_you_want_to_use_coins)
                    val positiveButtonText = resources.getString(R.string.donations_confirmation_yes_use_coins)
                    val negativeButtonText = resources.getString(R.string.donations_confirmation_no_cancel)
                    showDialog(
                        title = null,
                        message = message,
                        positiveAction = DialogAction(positiveButtonText) {
                            // The loading state and the confirmation analytics are set before the
                            // donate request is sent.
                            setLoading()
                            amplitudePageNavForConfirmedDonation()
                            viewModelScope.interactorLaunch {
                                // SUCCESS navigates with the charity name and image taken from the
                                // current content. PAST_LIMIT shows the same already-met error as
                                // the local check, and any other response only hides loading.
                                when (interactor.donate(donationPeriodId, charityId, it)) {
                                    DonateResponse.SUCCESS -> {
                                        navigate(
                                            CharityDetailsFragmentDirections.toDonationsSuccess(
                                                content.charityName, content.charityImageURL, coins = it
                                            )
                                        )
                                    }

                                    DonateResponse.PAST_LIMIT -> {
                                        showErrorMessage(
                                            resources.getString(R.string.donations_error_charity_already_met),
                                            resources.getString(R.string.donations_error_charity_already_met_cd)
                                        )
                                    }
                                    else -> {
                                        hideLoading()
                                    }
                                }
                                // The page-shown event is tracked after every donate outcome, once
                                // the response has been handled.
                                trackPageShown(
                                    "zaldatix:rally app:rewards:DonationsConfirm"
                                )
                            }
                        },
                        negativeAction = DialogAction(negativeButtonText) {
                        }
                    )
                }
            }
        } ?: run {
            showErrorMessage(
                resources.getString(R.string.donations_error_invalid_input),
                resources.getString(R.string.error_donations_error_invalid_input_cd)
            )
        }
    }

    /**
     * The event is sent in its own coroutine, and the returned Job is not awaited by
     * onContinueClick.
     */
    private fun amplitudeClickEvent(): Job = viewModelScope.interactorLaunch {
        val clickEvent = AmplitudeEventInfo(
            screenName = "DonationsRewardsDetails",
            pageTags = listOf(PageTag.REWARDS),
            clickInfo = ClickInfo("", "continue"),
        )
        analyticInteractor.onPageNav(clickEvent)
    }

    /**
     * This is sent when the user confirms, before the donate request is made.
     */
    private fun amplitudePageNavForConfirmedDonation() {
        val clickEvent = AmplitudeEventInfo(
            screenName = "DonationsConfirm",
            pageTags = listOf(PageTag.REWARDS),
        )
        trackPageNav(clickEvent)
    }

    /**
     * Updates the content with an error message and its content description,
     * and announces the error message for screen readers
     */
    private fun showErrorMessage(errorMessage: String, contentDescription: String) {
        // The visible message and its content description are stored together. Screen readers hear
        // the description, not the visible text.
        content = content.copy(errorMessage = errorMessage, errorMessageContentDescription = contentDescription)
        accessibilityManager.announce(contentDescription)
    }
}
