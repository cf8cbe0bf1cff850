/*
 * Turns one sweepstakes, looked up by id, into the SweepstakesDetailContent that drives its detail
 * screen, and handles the screen's quantity, continue and info actions. The init block loads the
 * item once; later calls read and copy that single content value rather than fetching the item
 * again. onStart refreshes only the balances after a load has succeeded. onAmountSelected
 * recomputes the cost, entries and odds labels from the stored requiredCoins. onContinueClick
 * sends a tap down one of three paths: shipping redemption for completed items, a coin-spending
 * confirmation dialog for standard items, or the stored CTA link for activity-based items.
 */
package com.calrovo.galvovan.sweepstakes.presentation.detail

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.core.content.ContextCompat

import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.ProductAuthorizationConfig
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.DialogAction
import com.calrovo.galvovan.common.ui.accessibility.AccessibilityManager
import com.calrovo.galvovan.common.ui.util.createQuantityList
import com.calrovo.galvovan.common.ui.util.getDurationTillFutureDate
import com.calrovo.galvovan.common.ui.util.getRallyCoinsCostLabel
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsInteractor
import com.calrovo.galvovan.rallyrewards.interactor.SweepstakesInteractor
import com.calrovo.galvovan.rallyrewards.interactor.model.SweepstakesData
import com.calrovo.galvovan.rewards.common.ui.ext.getGiftCardWording
import com.calrovo.galvovan.rewards.common.ui.model.SweepstakesEntrySuccessData
import com.calrovo.galvovan.rewards.common.ui.model.SweepstakesType
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetBackgroundType
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetType
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetView
import com.calrovo.galvovan.rewards.network.model.SweepstakesEntryRequest
import com.calrovo.galvovan.rewards.shared.interactor.InternalLinkCtaParser
import com.calrovo.galvovan.rewards.shared.interactor.SharedRewardsInteractor
import com.calrovo.galvovan.rewards.shared.interactor.models.ActivityType
import com.calrovo.galvovan.rewards.shared.presentation.models.RallyRewardsDetailInfoType
import com.calrovo.galvovan.rewards.shared.presentation.shippingdetails.ShippingDetailsContentType
import com.calrovo.galvovan.sweepstakes.presentation.R

import java.math.BigDecimal
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.async

/**
 * Either sweepstakesType ACTIVITY_REWARDS or the isActivityBased flag makes the item
 * activity-based. Either one is enough, so a standard type with the flag set still takes the CTA
 * path.
 */
class SweepstakesDetailViewModel(
    private val sweepstakesInteractor: SweepstakesInteractor,
    private val sharedRewardsInteractor: SharedRewardsInteractor,
    private val rallyRewardsInteractor: RallyRewardsInteractor,
    private val sweepstakesId: String,
    private val sweepstakesType: SweepstakesType,
    private val isActivityBased: Boolean,
    private val resources: Resources,
    private val numberFormatter: NumberFormatter,
    private val context: Context,
    private val accessibilityManager: AccessibilityManager,
        private val appInfo: AppInfo,
    private val internalLinkCtaParser: InternalLinkCtaParser,
    private val productAuthorizationConfig: ProductAuthorizationConfig
) : BaseViewModel<SweepstakesDetailContent>(initialContent) {

    companion object {
        /**
         * Placeholder state with isLoaded false, empty labels and null quantitySelections. It sits
         * in the companion object because it is passed to the superclass constructor, before any
         * instance property exists. requiredCoins and coinBalance start at 1, not 0.
         */
        private val initialContent = SweepstakesDetailContent(
            isLoaded = false,
            imgUrlMedium = "",
            imgUrlSmall = "",
            rewardTitle = "",
            entryCostLabel = "",
            itemDetailsSummary = "",
            endDateLabel = "",
            finePrintSummary = "",
            spinnerContentDescription = "",
            amountTotalText = "",
            numberOfEntriesLabel = "",
            chancesOfWinningLabel = "",
            specialRewardMsg = "",
            timeLeftLabel = null,
            requiredCoins = 1,
            coinBalance = 1,
            chancesOfWinning = 0,
            readyToShowContent = false,
            shouldShowErrorView = false,
            shouldShowSpecialRewardMsg = false,
            selectedQuantityPosition = null,
            quantitySelections = null
        )
    }

    /**
     * Full month name, two-digit day and four-digit year, used only for the "ends on" label.
     */
    private val expirationDateFormatter = DateTimeFormatter.ofPattern("MMMM dd, yyyy")
    /**
     * Numeric two-digit month, day and year, used only in the ended label of completed items.
     */
    private val endedOnDateFormatter = DateTimeFormatter.ofPattern("MM/dd/yy")

    /**
     * Property initializers and init blocks run in declaration order, so both formatters above
     * already exist when loadContent runs here. Moving this block above them would leave them null
     * during the first load.
     */
    init {
        loadContent()
    }

    private fun loadContent() {
        // Sets the loading state before the coroutine starts, so the screen shows progress until
        // content or setError replaces it.
        setLoading()
        viewModelScope.interactorLaunch {
            val isCompletedSweepstakes = sweepstakesType == SweepstakesType.COMPLETED
            // Activity-based status is computed here and stored in content so that onContinueClick
            // can read it later.
            val isActivityBasedSweepstakes = sweepstakesType == SweepstakesType.ACTIVITY_REWARDS || isActivityBased

            // Completed and available items come from separate interactor lookups, both keyed by
            // the same sweepstakesId.
            val sweepstakesItem = when (isCompletedSweepstakes) {
                false -> sweepstakesInteractor.getAvailableSweepstakesItem(sweepstakesId)
                true -> sweepstakesInteractor.getCompletedSweepstakesItem(sweepstakesId)
            }

            // A missing item leaves content as initialContent with isLoaded false. As a result,
            // onStart never refreshes balances for this screen.
            if (sweepstakesItem == null) {
                setError()
                return@interactorLaunch
            }

            val coinsBalance = sharedRewardsInteractor.coins()
            val veryBigDecimalVariableName = sharedRewardsInteractor.getGiftCardBalance()

            // A missing price becomes Int.MAX_VALUE, the largest Int cost.
            val coinsCost = sweepstakesItem.requiredCoins ?: Integer.MAX_VALUE
            val formattedEndDate = expirationDateFormatter.format(sweepstakesItem.end)
            val userEntryCount = sweepstakesItem.userEntryCount ?: 0
            // Activity-based items show the entries the user already has. Other items show 1,
            // which matches the default selected position 0.
            val entrySize = if (isActivityBasedSweepstakes) {
                userEntryCount
            } else {
                1
            }
            val maxEntries = sweepstakesItem.maxUsersEntries ?: 0
            // Multiplies in Long and clamps to Int.MAX_VALUE before converting. For example, 3
            // entries at 500 coins gives 1500, while 2 entries at Int.MAX_VALUE clamps instead of
            // wrapping to a negative number.
            val totalCost = (userEntryCount.toLong() * coinsCost).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            // Only ACTIVITY_REWARDS uses the item's own ctaDisplay, falling back to the "continue"
            // string when it is null; completed items always say "claim reward".
            val ctaText = when (sweepstakesType) {
                SweepstakesType.ACTIVITY_REWARDS -> {
                    sweepstakesItem.ctaDisplay ?: resources.getString(R.string.continue_)
                }
                SweepstakesType.COMPLETED -> {
                    resources.getString(R.string.claim_reward)
                }
                else -> {
                    resources.getString(R.string.continue_)
                }
            }
            // isCompletedSweepstakes is passed as userHasWon, so completed items get the ended
            // label and never the countdown.
            val endTime = getEndTimeSpannable(sweepstakesItem, isCompletedSweepstakes)
            // Activity-based items show which activity earns an entry. Every other item shows the
            // shared special-rewards body text.
            val sweepstakesDescription = if (isActivityBasedSweepstakes) resources.getString(
                R.string.sweepstakes_activity_to_complete,
                getActivityBasedSweepstakesMessage(sweepstakesItem.activityType)
            ) else rallyRewardsInteractor.getSpecialRewardsLanguage().body

            // Builds the full loaded state in one assignment. chancesOfWinningLabel starts with 0
            // extra odds, so it reads as entrySize out of entrySize. The special-reward message
            // shows for special rewards, or for activity-based items that are not completed,
            // because && binds tighter than ||. Only the CompletedSweepstakes subtype supplies
            // activityColl and sweepstakesRedemptionId; for other types both stay null.
            content = SweepstakesDetailContent(
                isLoaded = true,
                imgUrlMedium = sweepstakesItem.templateData?.images?.p540,
                imgUrlSmall = sweepstakesItem.templateData?.images?.p60,
                rewardTitle = sweepstakesItem.templateData?.displayName,
                entryCostLabel = getRallyCoinsCostLabel(coinsCost, resources),
                itemDetailsSummary = sweepstakesItem.templateData?.heroMessage,
                endDateLabel = resources.getString(R.string.sweepstakes_ends_on, formattedEndDate),
                finePrintSummary = sweepstakesItem.templateData?.description ?: "",
                spinnerContentDescription = "",
                amountTotalText = getTotalCostLabel(coinsCost, entrySize),
                numberOfEntriesLabel = getNumEntriesLabel(entrySize),
                chancesOfWinningLabel = getChancesOfWinningLabel(entrySize, 0),
                continueButtonLabel = ctaText,
                specialRewardMsg = sweepstakesDescription,
                coinsSpentLabel = resources.getQuantityString(R.plurals.coins_spent_caps, totalCost, totalCost),
                entriesSubmittedSoFarLabel = getNumEntriesLabel(userEntryCount),
                timeLeftLabel = endTime,
                requiredCoins = coinsCost,
                miniBalanceWidgetContent = MiniBalanceWidgetView.constructMiniBalanceWidgetContent(
                    value = numberFormatter.formatNumber(coinsBalance),
                    type = MiniBalanceWidgetType.COIN_BALANCE,
                    isUhc = appInfo.isUhc,
                    resources = resources,
                    backgroundRes = MiniBalanceWidgetBackgroundType.WHITE_BG
                ),
                coinBalance = coinsBalance,
                chancesOfWinning = 0,
                readyToShowContent = true,
                shouldShowErrorView = false,
                shouldShowSpecialRewardMsg = sweepstakesItem.isSpecialReward  == true || isActivityBasedSweepstakes && !isCompletedSweepstakes,
                shouldShowTimeLeftLabel = endTime != null,
                userHasWon = isCompletedSweepstakes,
                selectedQuantityPosition = 0,
                quantitySelections = getQuantityList(coinsBalance, coinsCost, userEntryCount, maxEntries),
                activityColl = when (sweepstakesItem) {
                    is SweepstakesData.CompletedSweepstakes -> sweepstakesItem.activityColl
                    else -> null
                },
                sweepstakesRedemptionId = when (sweepstakesItem) {
                    is SweepstakesData.CompletedSweepstakes -> sweepstakesItem.sweepstakesRedemptionId
                    else -> null
                },
                yourOverviewContentDescription = getYourOverviewContentDescription(
                    coinsBalance,
                    veryBigDecimalVariableName
                ),
                isActivityBasedSweepstakes = isActivityBasedSweepstakes,
                ctaValue = sweepstakesItem.ctaValue,
                maxUserEntries = maxEntries,
                entriesSoFar = userEntryCount,
                activitySweepstakesErrorMessage = resources.getString(R.string.sweepstakes_activity_entry_exceeded),
                activitySweepstakesErrorMessageCd = resources.getString(R.string.error_sweepstakes_activity_entry_exceeded_cd)
            )
        }
    }

    /**
     * Maps each listed activity type to its phrase. A null or unlisted type gives an empty string,
     * which is still inserted into the activity-to-complete sentence.
     */
    private fun getActivityBasedSweepstakesMessage(activityType: ActivityType?) = when (activityType) {
        ActivityType.SURVEY_COMPLETION -> resources.getString(R.string.sweepstakes_survey_completion)
        ActivityType.REGISTRATION_COMPLETION -> resources.getString(R.string.sweepstakes_registration_completion)
        ActivityType.CHALLENGE_MILESTONE_REACHED -> resources.getString(R.string.sweepstakes_challenge_completion)
        ActivityType.MISSION_COMPLETION -> resources.getString(R.string.sweepstakes_mission_completion)
        ActivityType.MISSION_WEEK_COMPLETION -> resources.getString(R.string.sweepstakes_weekly_completion)
        ActivityType.LOGIN -> resources.getString(R.string.sweepstakes_login_completion)
        else -> ""
    }

    /**
     * Refreshes the coin balance, the widget and the accessibility overview only after a
     * successful load, leaving every other field as loaded. Both balances are fetched concurrently
     * with async. Awaiting the same Deferred more than once returns the same value, so the widget
     * and the description always agree.
     */
    fun onStart() {
        if (content.isLoaded) {
            viewModelScope.interactorLaunch {
                val coinBalance = async { sharedRewardsInteractor.coins() }
                val giftCardBalance = async { sharedRewardsInteractor.getGiftCardBalance() }
                content = content.copy(
                    coinBalance = coinBalance.await(),
                    miniBalanceWidgetContent = MiniBalanceWidgetView.constructMiniBalanceWidgetContent(
                        value = numberFormatter.formatNumber(coinBalance.await()),
                        type = MiniBalanceWidgetType.COIN_BALANCE,
                        isUhc = appInfo.isUhc,
                        resources = resources,
                        backgroundRes = MiniBalanceWidgetBackgroundType.WHITE_BG
                    ),
                    yourOverviewContentDescription = getYourOverviewContentDescription(
                        coinBalance.await(),
                        giftCardBalance.await()
                    ),
                )
            }
        }
    }

    /**
     * Adds the extra odds to the entry count to form the denominator. For example, 3 entries with
     * 97 odds gives "3 out of 100". Where this file builds content, chancesOfWinning is set to 0.
     */
    private fun getChancesOfWinningLabel(numberOfEntries: Int, oddsOfWinning: Int?): String {
        val totalOdds = numberOfEntries + (oddsOfWinning ?: 0)
        return resources.getString(R.string.odds_out_of, numberOfEntries, totalOdds)
    }

    /**
     * Uses the plural resource so the word form follows the entry count.
     */
    private fun getNumEntriesLabel(entries: Int): String {
        return resources.getQuantityString(R.plurals.sweeptakes_entries, entries, entries)
    }

    /**
     * Supplies the spinner options from the shared quantity helper. When the helper returns
     * nothing, the fallback keeps one "1" option, so position 0 stays valid.
     */
    private fun getQuantityList(
        coinsBalance: Int,
        coinsCost: Int,
        userEntries: Int,
        maxEntries: Int
    ): List<String> {
        val defaultList = listOf("1")
        val quantitiesList = createQuantityList(coinsBalance, coinsCost, userEntries, maxEntries)

        return if (quantitiesList.isNotEmpty()) quantitiesList else defaultList
    }

    /**
     * Returns the formatted time remaining until the item's end, or null when the item or its end
     * is null.
     */
    private fun getEndTimeLabel(sweepstakesItem: SweepstakesData?): String? {
        return sweepstakesItem?.end?.getDurationTillFutureDate(resources)?.duration
    }

    /**
     * For won items, returns the plain ended text with the short date. Otherwise it returns a
     * countdown only when fewer than 30 whole days remain, and null when more remain, which hides
     * timeLeftLabel through shouldShowTimeLeftLabel. A countdown under 60 minutes is crimson and
     * bold; a longer one is black and normal.
     */
    private fun getEndTimeSpannable(
        sweepstakesItem: SweepstakesData,
        userHasWon: Boolean
    ): SpannableString? {
        if (userHasWon) {
            val formattedEndDate = endedOnDateFormatter.format(sweepstakesItem.end)
            val endText = resources.getString(R.string.sweepstakes_ended_label, formattedEndDate)

            return SpannableString(endText)
        } else {
            if (isLessThanAMonth(sweepstakesItem)) {
                val isAnHourOrLess = isAnHourLeft(sweepstakesItem)
                val spannable = SpannableString(
                    getEndTimeLabel(
                        sweepstakesItem
                    )
                )
                if (isAnHourOrLess) {
                    // Both spans cover the whole text, from 0 to its length, and are exclusive at
                    // both ends, so nothing added later picks up the styling.
                    spannable.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                R.color.crimson
                            )
                        ),
                        0,
                        spannable.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        spannable.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    spannable.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                R.color.black
                            )
                        ),
                        0,
                        spannable.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        StyleSpan(Typeface.NORMAL),
                        0,
                        spannable.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                return spannable
            }
            return null
        }
    }

    /**
     * Duration.between(now, end) is negative once the end has passed, so an expired item also
     * counts as under an hour. toMinutes truncates, so 59 minutes and 59 seconds gives 59 and
     * counts.
     */
    private fun isAnHourLeft(sweepstakesItem: SweepstakesData?): Boolean {
        return sweepstakesItem?.end?.let {
            val now = LocalDateTime.now()
            val diff = Duration.between(now, it)

            return@let diff.toMinutes() < 60
        } ?: false
    }

    /**
     * toDays truncates whole days, so 29 days and 23 hours gives 29 and still gets a countdown,
     * while exactly 30 days does not.
     */
    private fun isLessThanAMonth(sweepstakesItem: SweepstakesData?): Boolean {
        return sweepstakesItem?.end?.let {
            val now = LocalDateTime.now()
            val diff = Duration.between(now, it)

            return@let diff.toDays() < 30
        } ?: false
    }

    /**
     * Uses the same Long multiply and clamp as the loaded total, so huge prices cap at
     * Int.MAX_VALUE before formatting.
     */
    private fun getTotalCostLabel(coinsCost: Int, entrySize: Int): String {
        return getRallyCoinsCostLabel(
            (coinsCost.toLong() * entrySize).coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
            resources
        )
    }

    /**
     * The position is the zero-based spinner index, so the quantity is one more. For example,
     * position 2 means 3 entries, and at 200 coins each the total label shows 600.
     */
    fun onAmountSelected(position: Int) {
        val quantity = position + 1
        val coinsCost = content.requiredCoins
        val oddsOfWinning = content.chancesOfWinning
        val costOfCoins = getTotalCostLabel(coinsCost, quantity)
        val quantityShortLabel = resources.getString(R.string.select_quantity_number, quantity)

        content = content.copy(
            spinnerContentDescription = quantityShortLabel,
            amountTotalText = costOfCoins,
            numberOfEntriesLabel = getNumEntriesLabel(quantity),
            chancesOfWinningLabel = getChancesOfWinningLabel(quantity, oddsOfWinning),
            selectedQuantityPosition = position
        )
    }

    /**
     * COMPLETED is checked first, so a completed item always goes to redemption, even when it is
     * activity-based.
     */
    fun onContinueClick(position: Int, activityColl: String?, sweepstakesRedemptionId: String?) {
        val isActivityBasedSweepstakes = content.isActivityBasedSweepstakes

        when {
            sweepstakesType == SweepstakesType.COMPLETED -> handleSweepstakesRedemption(activityColl, sweepstakesRedemptionId)
            sweepstakesType != SweepstakesType.ACTIVITY_REWARDS && !isActivityBasedSweepstakes -> {
                enterSweepstakes(position)
            }
            else -> {
                handleActivityBasedSweepstakesNavigation()
            }
        }
    }

    /**
     * A null or zero limit means no cap and the CTA always opens. A positive limit opens it only
     * while entriesUsed < maxEntries, e.g. 2 used of 3 opens and 3 of 3 sets shouldShowErrorView. A negative
     * limit also sets shouldShowErrorView. A null ctaValue does nothing.
     */
    private fun handleActivityBasedSweepstakesNavigation() {
        val entryCta = content.ctaValue
        // Missing counts are read as 0 before the limit check below.
        val entriesUsed = content.entriesSoFar ?: 0
        val maxEntries = content.maxUserEntries ?: 0

        if (entryCta != null) {
            if (maxEntries != 0) {
                if (maxEntries > 0 && entriesUsed < maxEntries) {
                    handleActivityCtaClick(entryCta)
                } else{
                    content = content.copy(
                        shouldShowErrorView = true
                    )
                }
            } else {
                handleActivityCtaClick(entryCta)
            }
        }
    }

    /**
     * Parses the CTA string. A match opens the app deep link, a web fallback opens a browser tab,
     * and no match does nothing.
     */
    private fun handleActivityCtaClick(activityCtaLink: String?) {
        activityCtaLink?.let {
            val parseResult = internalLinkCtaParser.parse(it)
            when (parseResult) {
                is InternalLinkCtaParser.Result.Success -> navigate(parseResult.internalDeepLink)
                is InternalLinkCtaParser.Result.WebUrlFallback -> {
                    openBrowserTab(parseResult.url)
                }
                InternalLinkCtaParser.Result.NoMatchFound -> Unit
            }
        }
    }

    /**
     * Compares quantity times requiredCoins with the stored coin balance. For example, 3 entries
     * at 200 coins against a balance of 500 needs 600, which announces the shortage and shows the
     * error view. Otherwise a confirmation dialog opens, and only its yes action spends coins.
     */
    private fun enterSweepstakes(position: Int) {
        val quantity = position + 1
        val userTotalCoins = content.coinBalance
        val totalCoinsAmount = quantity * content.requiredCoins

        val isBalanceNotEnough = totalCoinsAmount > userTotalCoins

        if (isBalanceNotEnough) {
            val errorMessage =
                resources.getString(R.string.error_you_do_not_have_enough_coins_cd)

            accessibilityManager.announce(errorMessage)

            content = content.copy(
                shouldShowErrorView = true
            )
        } else {
            // communicate to user they will be using their coins to enter
            content = content.copy(shouldShowErrorView = false)

            val message = resources.getString(R.string.sweepstakes_do_you_want_to_use_coins)

            val yesAction = DialogAction(
                name = resources.getString(R.string.yes),
                onClick = {
                    setLoading()
                    viewModelScope.interactorLaunch {
                        // The request carries the quantity chosen when the button was tapped, not
                        // the spinner's current value.
                        val request = SweepstakesEntryRequest(sweepstakesId, quantity)
                        val response = sweepstakesInteractor.enterSweepstakes(
                            sweepId = sweepstakesId,
                            sweepstakesEntryRequest = request,
                        )
                        // On success, the success screen gets the image, the title, the per-entry
                        // cost and the quantity, taken from content when the response arrives. Any
                        // failed response replaces the screen with the error state.
                        if (response.success) {
                            navigate(
                                SweepstakesDetailFragmentDirections.toSweepstakesEntrySuccessFragment(
                                    successData = SweepstakesEntrySuccessData(
                                        content.imgUrlSmall.orEmpty(),
                                        content.rewardTitle.orEmpty(),
                                        content.requiredCoins,
                                        quantity
                                    )
                                )
                            )
                        } else {
                            setError()
                        }
                    }
                },
            )

            // Declining the dialog takes no action, and content stays unchanged.
            val noAction = DialogAction(resources.getString(R.string.no)) {}

            showDialog(
                title = null,
                message = message,
                positiveAction = yesAction,
                negativeAction = noAction
            )
        }
    }

    /**
     * Opens the shipping screen typed as SWEEPSTAKES, passing the redemption id as activityId
     * along with activityColl. Either value may be null for non-completed subtypes.
     */
    private fun handleSweepstakesRedemption(activityColl: String?, sweepstakesRedemptionId: String?) {
           viewModelScope.interactorLaunch {
               navigate(
                   InternalDeepLink.Rewards.RewardsShipping(
                       type = ShippingDetailsContentType.SWEEPSTAKES.name,
                       activityId = sweepstakesRedemptionId,
                       activityColl = activityColl
                   )
               )
            }
    }


    /**
     * Opens the shared details-info screen with the SWEEPSTAKES info type.
     */
    fun onInfoClick() {
        navigate(
            InternalDeepLink.Rewards.RewardsSharedDetailsInfo(
                type = RallyRewardsDetailInfoType.SWEEPSTAKES.name
            )
        )
    }


    /**
     * Without a gift-card balance, only coins are described. With one, the amount is formatted to
     * 2 decimal places and followed by the gift-card wording chosen by isUhc.
     */
    private fun getYourOverviewContentDescription(coins: Int, giftCards: BigDecimal?) =
        if (giftCards != null) {
            resources.getString(
                R.string.your_overview_x_coins_x_gift_card_dollars,
                coins,
                numberFormatter.formatDecimal(giftCards, 2),
                resources.getGiftCardWording(isUhc = appInfo.isUhc)
            )
        } else {
            resources.getString(R.string.your_overview_x_coins, coins)
        }
}
