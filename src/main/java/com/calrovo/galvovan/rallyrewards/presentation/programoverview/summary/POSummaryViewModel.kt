/*
 * Loads the rewards program overview and earning details, turns them into the show/hide flags,
 * numbers and formatted strings of a progress tracker card, and publishes them with header logo
 * and description data as one POSummaryContent. onStart triggers loadContent, which fetches data
 * in a coroutine and passes it through calculateVisibilityLogic, getNumericalValuesForUI and
 * getStringLabelsForUI in that order, because the label step reads the numeric result. The helpers
 * share only the injected resources and the global GalvovanRallyRewards.isUhc flag. The remaining
 * public methods react to clicks by opening a browser tab, announcing to accessibility, navigating
 * or firing an external intent.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.summary

import android.content.res.Resources
import android.net.Uri

import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.accessibility.AccessibilityManager
import com.calrovo.galvovan.rallyrewards.interactor.POInteractor
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POAwardEarningDetailsData
import com.calrovo.galvovan.rallyrewards.interactor.model.POAwardMediaData
import com.calrovo.galvovan.rallyrewards.interactor.model.POAwardTypeData
import com.calrovo.galvovan.rallyrewards.interactor.model.POTemplateData
import com.calrovo.galvovan.rallyrewards.interactor.model.PlanYearInfoData
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardEarningDetailsData
import com.calrovo.galvovan.rallyrewards.presentation.GalvovanRallyRewards
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard.RewardsDashboardFragmentDirections
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.faq.POFAQFragmentDirections
import com.calrovo.galvovan.rallyrewards.presentation.util.awardMediaEnumToDisplayStringV2
import com.calrovo.galvovan.rallyrewards.presentation.util.awardTypeEnumToDisplayString
import com.calrovo.galvovan.rallyrewards.presentation.util.getFormattedCurrencyString
import com.calrovo.galvovan.rallyrewards.presentation.util.getFormattedLimitString
import com.calrovo.galvovan.rallyrewards.presentation.util.getPlanEndDateString

import timber.log.Timber

/**
 * Starts from content whose first flag is false, an empty image URL, a null description and a
 * default TrackerContent; the content built at the end of loadContent is the only place that sets
 * the first flag to true.
 */
class POSummaryViewModel(
    private val interactor: POInteractor,
    private val resources: Resources,
    private val accessibilityManager: AccessibilityManager
) : BaseViewModel<POSummaryContent>(POSummaryContent(false, false, "", null, TrackerContent())) {

    /**
     * Each call reloads from the interactor; nothing is cached between calls, so repeated starts
     * repeat every fetch.
     */
    fun onStart() {
        loadContent()
    }

    private fun loadContent() {
        // The loading state is set before the coroutine launches, so the UI shows loading until
        // the final content assignment replaces it.
        setLoading()
        viewModelScope.interactorLaunch(
            isHandlingErrors = true
        ) {
            val programOverviewData = interactor.getProgramOverview()
            // Runs after getProgramOverview returns, so the two fetches are sequential, not
            // parallel.
            val rewardEarningDetails = interactor.getEarningDetails()
            val template = programOverviewData.template
            val dashboard = programOverviewData.rewards
            val awardEarningDetails = programOverviewData.awardEarning
            val planYearInfo = programOverviewData.planInfo
            // Logs the whole overview object at debug level through Timber.
            Timber.d("POSummaryViewModel $programOverviewData")
            val trackerVisibilityLogic: TrackerVisibilityLogic
            val trackerNumericalValues: TrackerDataValues
            val trackerStringLabels: TrackerFormattedLabels

            // Template, award earning details and plan info must all be non-null for real values;
            // if any one is missing, every tracker value falls back to the holder's default
            // constructor, even if the other two are present.
            if (template != null && awardEarningDetails != null && planYearInfo != null) {
                trackerVisibilityLogic = calculateVisibilityLogic(
                    template = template,
                    dashboard = dashboard,
                    awardEarningDetails = awardEarningDetails,
                    rewardEarningDetails = rewardEarningDetails
                )
                trackerNumericalValues = getNumericalValuesForUI(
                    awardEarningDetails = awardEarningDetails,
                    rewardEarningDetails = rewardEarningDetails
                )
                trackerStringLabels = getStringLabelsForUI(
                    trackerNumericalValues = trackerNumericalValues,
                    template = template,
                    awardEarningDetails = awardEarningDetails,
                    planYearInfo = planYearInfo
                )
            } else {
                trackerVisibilityLogic = TrackerVisibilityLogic()
                trackerNumericalValues = TrackerDataValues()
                trackerStringLabels = TrackerFormattedLabels()
            }

            // Only these fields reach the UI; the extra flags in TrackerVisibilityLogic and the
            // raw amounts in TrackerDataValues other than percentage and balance stay behind, and
            // amounts reach the screen only as formatted strings.
            val contentToUi = TrackerContent(
                showYourProgressText = trackerVisibilityLogic.showYourProgressText,
                showPlanEndDate = trackerVisibilityLogic.showPlanEndDate,
                showDividerLine = trackerVisibilityLogic.showDividerLine,
                showProgressBarTracker = trackerVisibilityLogic.showProgressBarTracker,
                showPrimaryBonusTracker = trackerVisibilityLogic.showPrimaryBonusTracker,
                showPrimaryTotalTracker = trackerVisibilityLogic.showPrimaryTotalTracker,
                showUpperGiftCardBalanceTracker = trackerVisibilityLogic.showUpperGiftCardBalanceTracker,
                showUpperRedeemGiftCardButton = trackerVisibilityLogic.showUpperRedeemGiftCardButton,
                showAdditionalBonusTrackerContainer = trackerVisibilityLogic.showAdditionalBonusTrackerContainer,
                showAdditionalBonusTracker = trackerVisibilityLogic.showAdditionalBonusTracker,
                showLowerGiftCardBalanceTracker = trackerVisibilityLogic.showLowerGiftCardBalanceTracker,
                showLowerRedeemGiftCardButton = trackerVisibilityLogic.showLowerRedeemGiftCardButton,
                showStartEarningButton = trackerVisibilityLogic.showStartEarningButton,
                showProgressTrackerCard = trackerVisibilityLogic.showProgressTrackerCard,
                showSupportContactInfo = trackerVisibilityLogic.showSupportContactInfo,
                progressPercentageData = trackerNumericalValues.progressPercentageData,
                giftCardBalanceData = trackerNumericalValues.giftCardBalanceData,
                programTitle = trackerStringLabels.programTitle,
                primaryEarningLabel = trackerStringLabels.primaryEarningLabel,
                trackerBonusLabelData = trackerStringLabels.trackerBonusLabelData,
                trackerTotalLabelData = trackerStringLabels.trackerTotalLabelData,
                giftCardButtonLabel = trackerStringLabels.giftCardButtonLabel,
                additionalBonusLabelData = trackerStringLabels.additionalBonusLabelData,
                planEndDateFormatted = trackerStringLabels.planEndDateFormatted,
                primaryAwardEarnedFormatted = trackerStringLabels.primaryAwardEarnedFormatted,
                progressBarMinFormatted = trackerStringLabels.progressBarMinFormatted,
                progressBarMaxFormatted = trackerStringLabels.progressBarMaxFormatted,
                bonusAmountFormatted = trackerStringLabels.bonusAmountFormatted,
                totalAmountFormatted = trackerStringLabels.totalAmountFormatted,
                giftCardBalanceFormatted = trackerStringLabels.giftCardBalanceFormatted,
                additionalBonusFormatted = trackerStringLabels.additionalBonusFormatted
            )
            // True only when the template exists and its showClientLogo is exactly true; a null
            // template or null flag hides the header image.
            val showHeaderImage = programOverviewData.template?.showClientLogo == true
            val imageUrl = when {
                // A hidden header gets an empty URL and skips both logo lookups.
                !showHeaderImage -> ""
                // The UHC path asks the registered callback for the URL; a missing callback or
                // null result yields an empty string.
                GalvovanRallyRewards.isUhc -> GalvovanRallyRewards.rewardsLogoUrlCallback?.invoke().orEmpty()
                else -> interactor.getDashboardConfig().config.logo
            }
            // UHC always shows the fixed string resource; other builds use the template
            // description, which may be null.
            val summaryDescription = if (GalvovanRallyRewards.isUhc) {
                resources.getString(R.string.po_uhc_summary_description)
            } else {
                programOverviewData.template?.description
            }
            // Replacing content here is what ends the loading state started by setLoading.
            content = POSummaryContent(true, showHeaderImage, imageUrl, summaryDescription, contentToUi)
        }
    }

    fun onDescriptionUrlClicked(url: String) {
        // Uri.parse does not validate the string; whatever it produces is handed to the base class
        // to open.
        val uri = Uri.parse(url)
        openBrowserTab(uri)
    }

    /**
     * Tells screen reader users the new state: true announces the read-more text, false the
     * show-less text.
     */
    fun onExpandCollapseClicked(isExpanded: Boolean) {
        accessibilityManager.announce(
            if (isExpanded) {
                resources.getString(R.string.po_read_more_clicked_vo_text)
            } else {
                resources.getString(R.string.po_show_less_clicked_vo_text)
            }
        )
    }

    /**
     * The ClickInfo pair labels this click with its source area and action for analytics.
     */
    fun onRedeemGiftCardButtonClick() {
        navigate(
            RewardsDashboardFragmentDirections.toGiftCardList(
                ClickInfo("progress-tracker", "browse-gift-cards")
            )
        )
    }

    /**
     * The phone number string is forwarded unchanged to the base class external intent.
     */
    fun onSupportPhoneNumberClicked(phoneNumber: String) {
        externalIntent(phoneNumber)
    }

    /**
     * Navigates to the FAQ screen with a footer/faq ClickInfo.
     */
    fun onFAQClicked() {
        navigate(
            POFAQFragmentDirections.toPoFaq(ClickInfo("footer", "faq"))
        )
    }

    /**
     * Derives every tracker flag from the inputs plus the global isUhc value; it reads no
     * ViewModel state except through hasActivitiesWithPrimaryBonus.
     */
    private fun calculateVisibilityLogic(
        template: POTemplateData,
        dashboard: List<POActivityData>,
        awardEarningDetails: POAwardEarningDetailsData,
        rewardEarningDetails: RewardEarningDetailsData?
    ): TrackerVisibilityLogic {
        // ====================================================================================
        // INTERMEDIATE CALCULATIONS
        // These are helper variables based on the raw data.
        // ====================================================================================

        // client should have enabled gift card feature according to client info
        val haveAccessToGiftCardGallery =
            rewardEarningDetails?.haveAccessToGiftCardGallery ?: false

        // UI should display gift card balance in case client have access to order gift cards
        val showGiftCardBalance = template.showGiftCardBalance == true && haveAccessToGiftCardGallery

        // Rally gift cards are shown in the upper card, any other award type in the lower card
        val showUpperGiftCard =
            haveAccessToGiftCardGallery && awardEarningDetails.awardType == POAwardTypeData.RALLY_GIFT_CARD
        // Upper and lower gift card modes are mutually exclusive: Rally gift cards go upper, any
        // other award type goes lower, and both are false without gallery access.
        val showLowerGiftCard =
            haveAccessToGiftCardGallery && awardEarningDetails.awardType != POAwardTypeData.RALLY_GIFT_CARD

        // upper redeem gift card button
        val showUpperRedeemGiftCardButton = haveAccessToGiftCardGallery && showUpperGiftCard

        // display plan end date tracker
        val showPlanEndDate = template.hidePlanEndDate != true

        // display progress bar container
        val showProgressBarTracker = template.showProgressBar == true

        // display primary bonus label tracker
        val showPrimaryBonusTracker =
            template.showPrimaryBonusTracker == true &&
                    hasActivitiesWithPrimaryBonus(dashboard, awardEarningDetails.awardType)

        // display primary total label tracker
        val showPrimaryTotalTracker =
            template.showPrimaryTotalTracker == true &&
                    hasActivitiesWithPrimaryBonus(dashboard, awardEarningDetails.awardType)

        // it will be displayed when we are in upper part of mix gift card view
        val showUpperGiftCardBalanceTracker = showGiftCardBalance && showUpperGiftCard

        // The access check repeats one already inside showLowerGiftCard, so this equals
        // showLowerGiftCard.
        val showLowerRedeemGiftCardButton = haveAccessToGiftCardGallery && showLowerGiftCard

        // any additional content.
        val showAdditionalBonusMetricCompleted = template.showAdditionalBonusTracker == true && awardEarningDetails.additionalBonusInfo != null
        // Needs the template balance flag, gallery access and a non-Rally award type all at once.
        val showLowerGiftCardBalanceTracker = showGiftCardBalance && showLowerGiftCard
        // The additional container is shown whenever any of its three children would be shown, so
        // it never renders empty from these flags alone.
        val showAdditionalBonusTrackerContainer = showAdditionalBonusMetricCompleted ||
                showLowerGiftCardBalanceTracker ||
                showLowerRedeemGiftCardButton

        // determine if "Your progress" text should be displayed.
        val showYourProgressText = showProgressBarTracker ||
                showPrimaryBonusTracker ||
                showPrimaryTotalTracker ||
                showUpperGiftCardBalanceTracker ||
                showLowerGiftCardBalanceTracker ||
                showAdditionalBonusMetricCompleted

        // The divider needs header content above and tracker rows below it; for example a shown
        // plan end date with every tracker row hidden gives false.
        val showDividerLine =
            (showYourProgressText || showPlanEndDate) && (showProgressBarTracker || showPrimaryBonusTracker || showPrimaryTotalTracker || showUpperGiftCardBalanceTracker || showUpperRedeemGiftCardButton)

        // Lower-card items are not listed, but showYourProgressText can still become true from a
        // lower balance or additional bonus alone and so keep the card visible.
        val showProgressTrackerCard = showYourProgressText || showPlanEndDate || showProgressBarTracker ||
                showPrimaryBonusTracker || showPrimaryTotalTracker || showUpperGiftCardBalanceTracker || showUpperRedeemGiftCardButton

        // True only when nothing has been earned: awardEarning is 0 and the primary and additional
        // bonuses are 0 or null; for example 0, null and 5 gives false.
        val showCTAButton = awardEarningDetails.awardEarning == 0 &&
                (awardEarningDetails.primaryBonusAmount ?: 0) == 0 &&
                (awardEarningDetails.additionalBonusInfo?.additionalBonusAwardAmount ?: 0) == 0

        // Arguments are positional, so their order must match TrackerVisibilityLogic's parameter
        // order; a swap would silently exchange two booleans.
        return TrackerVisibilityLogic(
            showYourProgressText,
            showPlanEndDate,
            showDividerLine,
            showProgressBarTracker,
            showPrimaryBonusTracker,
            showPrimaryTotalTracker,
            showUpperGiftCardBalanceTracker,
            showUpperRedeemGiftCardButton,
            showAdditionalBonusTrackerContainer,
            showAdditionalBonusMetricCompleted,
            showLowerGiftCardBalanceTracker,
            showLowerRedeemGiftCardButton,
            showUpperGiftCard,
            showLowerGiftCard,
            haveAccessToGiftCardGallery,
            showGiftCardBalance,
            showCTAButton,
            showProgressTrackerCard,
            GalvovanRallyRewards.isUhc
        )
    }

    /**
     * Used twice in calculateVisibilityLogic to gate both the bonus and total trackers on real
     * bonus activities.
     */
    private fun hasActivitiesWithPrimaryBonus(
        activities: List<POActivityData>,
        primaryAwardType: POAwardTypeData?
    ): Boolean {

        // An empty list gives false; an activity counts only if it is flagged as bonus and its
        // award type equals the primary one, so a null primary type matches only activities whose
        // type is also null.
        return activities.any { activity ->
            activity.activityInfo.isBonus &&
                    activity.activityInfo.awardType == primaryAwardType
        }
    }

    /**
     * Collects the raw amounts, replacing each null optional with 0, and derives the progress
     * percentage.
     */
    private fun getNumericalValuesForUI(
        awardEarningDetails: POAwardEarningDetailsData,
        rewardEarningDetails: RewardEarningDetailsData?
    ): TrackerDataValues {
        val maxCapValue = awardEarningDetails.maxAllowed
        val awardEarnedValue = awardEarningDetails.awardEarning
        val primaryBonusAmountValue = awardEarningDetails.primaryBonusAmount ?: 0
        val primaryTotalAmountValue = awardEarningDetails.primaryGrandTotal ?: 0
        val giftCardBalanceValue = rewardEarningDetails?.giftCardBalance ?: 0
        val additionalBonusAmountValue =
            awardEarningDetails.additionalBonusInfo?.additionalBonusAwardAmount ?: 0

        // Computed in Double and truncated, not rounded or clamped: 37 of 120 gives 30.83, so 30,
        // and 150 of 100 gives 150.
        val progressPercentValue = if (maxCapValue > 0) {
            ((awardEarnedValue * 1.0 / maxCapValue) * 100).toInt()
        } else {
            // A cap of zero or less yields 0 instead of dividing by zero.
            0
        }

        return TrackerDataValues(
            progressPercentageData = progressPercentValue,
            maxCapData = maxCapValue,
            awardEarnedData = awardEarnedValue,
            primaryBonusAmountData = primaryBonusAmountValue,
            primaryTotalAmountData = primaryTotalAmountValue,
            giftCardBalanceData = giftCardBalanceValue,
            additionalBonusAwardAmountData = additionalBonusAmountValue
        )
    }

    /**
     * Builds all UI strings; labels follow one precedence of a non-blank custom header, then the
     * custom reward type, then a generated default.
     */
    private fun getStringLabelsForUI(
        trackerNumericalValues: TrackerDataValues,
        template: POTemplateData,
        awardEarningDetails: POAwardEarningDetailsData,
        planYearInfo: PlanYearInfoData,
    ): TrackerFormattedLabels {
        val type = awardEarningDetails.awardType
        val media = awardEarningDetails.awardMedia

        // The plan end date text is produced by the shared utility from planEndDate and resources.
        val planEndDateFormatted = getPlanEndDateString(
            planYearInfo.planEndDate,
            resources
        )

        // Unlike the custom headers, the custom reward type is not checked for blank, so an empty
        // value would still win over the generated default.
        val customType = template.customRewardType

        // 1. Program Title
        val progTitle = template.title ?: ""

        // Define the complex label logic
        val customHeaders = template.customHeaders

        // Primary Earning Label (progressMeterPrimary)
        val primaryLabel = customHeaders?.progressMeterPrimary?.takeIf { it.isNotBlank() }
            ?: customType
            ?: getDefaultLabelString(
                null,
                type,
                media
            )

        // Tracker Bonus Label (progressMeterPrimaryBonus)
        val trackerBonusLabelTemp = customHeaders?.progressMeterPrimaryBonus?.takeIf { it.isNotBlank() }
            ?: if (customType != null) {
                // The Bonus resource, a space and the custom type are joined; a custom type of
                // Points gives the Bonus text followed by " Points".
                resources.getString(R.string.Bonus) + " " + customType
            } else {
                // With no custom header or type, the default is prefixed with the Bonus resource.
                getDefaultLabelString(
                    R.string.Bonus,
                    type,
                    media
                )
            }

        // Tracker Total Label (progressMeterPrimaryTotal)
        val primaryCustomHeader = template.customHeaders
            ?.progressMeterPrimaryTotal
            ?.takeIf { it.isNotBlank() }
        // Same three-step precedence as the bonus label, written as a when.
        val trackerTotalLabelTemp = when {
            primaryCustomHeader != null -> primaryCustomHeader
            customType != null -> resources.getString(R.string.Total) + " " + customType
            else -> getDefaultLabelString(
                R.string.Total,
                type,
                media
            )
        }

        // Gift Card Button Label (giftCardButtonLabel)
        val giftCardButtonLabelTemp = if (trackerNumericalValues.giftCardBalanceData > 0) {
            // Only a positive balance switches the button to the redeem text; zero or a negative
            // balance shows the browse text.
            resources.getString(R.string.redeem_gift_card_credits)
        } else {
            resources.getString(R.string.browse_cards)
        }

        // Additional Bonus Label (additionalBonusLabelData)
        val additionalBonusAwardType = awardEarningDetails.additionalBonusInfo?.additionalBonusAwardType
        // With no additional bonus info, both type and media are null and flow into the default
        // label.
        val additionalBonusAwardMedia = awardEarningDetails.additionalBonusInfo?.additionalBonusAwardMedia
        // This label has no custom reward type fallback; it goes straight from a non-blank header
        // to the generated default.
        val additionalBonusLabelTemp = template.customHeaders
            ?.progressMeterAdditionalBonus
            ?.takeIf { it.isNotBlank() }
            ?: getDefaultLabelString(
                R.string.Bonus,
                additionalBonusAwardType,
                additionalBonusAwardMedia
            )

        // 2. Amount Formatting
        val primaryAwardEarnedFormatted =
            getFormattedCurrencyString(trackerNumericalValues.awardEarnedData, awardEarningDetails.awardMedia, resources)
        // The bar's lower bound is always zero, formatted in the primary award media.
        val progressBarMinFormatted =
            getFormattedCurrencyString(0, awardEarningDetails.awardMedia, resources)
        // The upper bound uses the limit formatter rather than the currency one used for every
        // other amount.
        val progressBarMaxFormatted =
            getFormattedLimitString(trackerNumericalValues.maxCapData, awardEarningDetails.awardMedia, resources)
        val bonusAmountFormatted =
            getFormattedCurrencyString(trackerNumericalValues.primaryBonusAmountData, awardEarningDetails.awardMedia, resources)
        val totalAmountFormatted =
            getFormattedCurrencyString(trackerNumericalValues.primaryTotalAmountData, awardEarningDetails.awardMedia, resources)
        // The gift card balance is formatted with the primary award media, not a media of its own.
        val giftCardBalanceFormatted =
            getFormattedCurrencyString(trackerNumericalValues.giftCardBalanceData, awardEarningDetails.awardMedia, resources)

        // The additional bonus amount uses its own media, which is null when no additional bonus
        // info exists.
        val additionalBonusFormattedTemp = getFormattedCurrencyString(
            trackerNumericalValues.additionalBonusAwardAmountData,
            additionalBonusAwardMedia,
            resources
        )

        return TrackerFormattedLabels(
            programTitle = progTitle,
            primaryEarningLabel = primaryLabel,
            trackerBonusLabelData = trackerBonusLabelTemp,
            trackerTotalLabelData = trackerTotalLabelTemp,
            giftCardButtonLabel = giftCardButtonLabelTemp,
            additionalBonusLabelData = additionalBonusLabelTemp,
            planEndDateFormatted = planEndDateFormatted,
            primaryAwardEarnedFormatted = primaryAwardEarnedFormatted,
            progressBarMinFormatted = progressBarMinFormatted,
            progressBarMaxFormatted = progressBarMaxFormatted,
            bonusAmountFormatted = bonusAmountFormatted,
            totalAmountFormatted = totalAmountFormatted,
            giftCardBalanceFormatted = giftCardBalanceFormatted,
            additionalBonusFormatted = additionalBonusFormattedTemp
        )
    }

    /**
     * Joins prefix, type and optional media with single spaces; with a null id the prefix is empty
     * so the result starts with a space, and with media excluded it ends with one, for example " "
     * + type + " ".
     */
    private fun getDefaultLabelString(
        strResourceId: Int?,
        awardType: POAwardTypeData?,
        awardMedia: POAwardMediaData?
    ): String {
        // A null resource id means no prefix word, which is how the primary label is built.
        val prefix = if (strResourceId != null) resources.getString(strResourceId) else ""
        // The trailing if is the last operand of the concatenation, so it only chooses whether the
        // media text or an empty string is appended.
        return prefix + " " + awardTypeEnumToDisplayString(
            awardType,
            resources
        ) + " " + if (shouldIncludeAwardMedia(awardType)) {
            awardMediaEnumToDisplayStringV2(awardMedia, resources)
        } else {
            ""
        }
    }

    /**
     * Media text is dropped only for the four coin and gift card types; a null type and every
     * other type include it.
     */
    private fun shouldIncludeAwardMedia(type: POAwardTypeData?): Boolean = when (type) {
        null -> true

        POAwardTypeData.RALLY_COINS,
        POAwardTypeData.CLIENT_FULFILLED_GIFT_CARD,
        POAwardTypeData.GIFT_CARD,
        POAwardTypeData.RALLY_GIFT_CARD -> false

        else -> true
    }
}
