/*
 * Builds the rally-rewards progress tracker content, a list of tracker entries with their display
 * strings, from a program's template, activities, award earning and plan-year data.
 * getProgressTrackerContentItems drives the flow: calculateAllVisibilityLogic and
 * getTrackerTypesToShow choose which trackers appear and in what order, getNumericalValuesForUI
 * resolves the amounts with zero defaults, and getStringLabelsForUI turns each chosen tracker into
 * labels and formatted amounts. getPrioritizedProgressTrackerContent keeps only the first entry.
 * The class keeps no mutable state between calls, so each call recomputes everything from its
 * arguments.
 */
package com.calrovo.galvovan.rallyrewards.presentation.util

import android.content.res.Resources
import com.calrovo.galvovan.choicerewards.interactor.ChoiceRewardsInteractor
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POAwardEarningDetailsData
import com.calrovo.galvovan.rallyrewards.interactor.model.POAwardMediaData
import com.calrovo.galvovan.rallyrewards.interactor.model.POAwardTypeData
import com.calrovo.galvovan.rallyrewards.interactor.model.POData
import com.calrovo.galvovan.rallyrewards.interactor.model.POTemplateData
import com.calrovo.galvovan.rallyrewards.interactor.model.PlanYearInfoData
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardCategoryTypeData
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardEarningDetailsData
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards.EmployerRewardsItemContent.ProgressTrackerContent
import com.calrovo.galvovan.sharedpreferences.FeatureFlagsMemoryPref
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Used both as the division scale for progress percentages and as the currency decimal count when
 * wellness decimals are enabled.
 */
private const val TWO_DECIMAL_PLACES = 2

/**
 * Resources supplies label strings, numberFormatter formats amounts, choiceRewardsInteractor is
 * asked for wellness account data, featureFlagsMemoryPref supplies the decimal flag, and
 * appInfo.isUhc selects wording.
 */
class ProgressTrackerUtilImpl(
    private val resources: Resources,
    private val numberFormatter: NumberFormatter,
    private val choiceRewardsInteractor: ChoiceRewardsInteractor,
    private val featureFlagsMemoryPref: FeatureFlagsMemoryPref,
    private val appInfo: AppInfo
) : ProgressTrackerUtil {

    override suspend fun getPrioritizedProgressTrackerContent(
        poData: POData,
        earningDetailsData: RewardEarningDetailsData
    ): ProgressTrackerContent? {
        // Priority is the list order from getTrackerTypesToShow: the primary tracker, then
        // additional secondary, then tertiary. The result is null when no tracker qualifies.
        return getProgressTrackerContentItems(poData, earningDetailsData).firstOrNull()
    }

    override suspend fun getProgressTrackerContentItems(
        poData: POData,
        earningDetailsData: RewardEarningDetailsData
    ): List<ProgressTrackerContent> {
        val poTemplate = poData.template
        val poActivities = poData.rewards
        val poEarning = poData.awardEarning
        val planInfo = poData.planInfo
        // The rewardsChoiceNativeEnabled flag is reused here to decide whether currency amounts
        // show decimals.
        val decimalNumberFormat = featureFlagsMemoryPref.rewardsChoiceNativeEnabled
        // The interactor is a suspend call, and it is made only when the template's
        // showWellnessAccount resolves to true through orFalse, so templates without that flag
        // skip the lookup.
        val consolidatedChoiceRewardsData = if (poTemplate?.showWellnessAccount.orFalse()) {
            choiceRewardsInteractor.getConsolidatedChoiceRewardsData()
        } else null
        // Two decimals only when consolidated data came back and the flag is on; e.g. flag on but
        // interactor returns null gives 0 decimals, so 12.5 would be formatted with no decimal
        // places.
        val wellnessDecimalPlaces = if (consolidatedChoiceRewardsData != null && decimalNumberFormat) {
            TWO_DECIMAL_PLACES
        } else 0

        // Template, earning and plan info must all be present; if any is null, no trackers are
        // produced and the method returns an empty list.
        val trackerTypesToShow = if (poTemplate != null && poEarning != null && planInfo != null) {
            calculateAllVisibilityLogic(
                poTemplate, poActivities, poEarning, planInfo
            )
        } else emptyList()

        val amountValuesToShow = if (poTemplate != null && poEarning != null && planInfo != null) {
            getNumericalValuesForUI(poEarning, planInfo)
        } else TrackerDataValues()

        // This is guarded by the same condition as trackerTypesToShow, so both lists always have
        // the same size and indexing by position below cannot go out of range.
        val stringContentList = if (poTemplate != null && poEarning != null && planInfo != null) {
            trackerTypesToShow.map { trackerType ->
                getStringLabelsForUI(
                    trackerType,
                    amountValuesToShow,
                    poTemplate,
                    poEarning,
                    planInfo,
                    wellnessDecimalPlaces
                )
            }
        } else emptyList()

        // Every entry carries the same progress percentage, since it depends only on the primary
        // earning and cap, not on the tracker type.
        return trackerTypesToShow.mapIndexed { index, trackerTypeToShow ->
            ProgressTrackerContent(
                progressPercentage = amountValuesToShow.progressPercentageData,
                trackerTypeToShow = trackerTypeToShow,
                trackerStringsToShow = stringContentList[index]
            )
        }
    }


    /**
     * Builds the display strings for one tracker type. Labels follow a fallback chain: a non-blank
     * custom header first, then the template's custom reward type where used, then a default built
     * from award type and media.
     */
    private fun getStringLabelsForUI(
        trackerTypeToShow: TrackerTypeToShow,
        trackerDataValues: TrackerDataValues,
        poTemplate: POTemplateData,
        poEarning: POAwardEarningDetailsData,
        planInfo: PlanYearInfoData,
        currencyDecimals: Int
    ): TrackerStringsToShow {
        val primaryAwardType = poEarning.awardType
        val primaryAwardMedia = poEarning.awardMedia
        val maxCap = poEarning.maxAllowed
        val awardEarned = poEarning.awardEarning
        // The same value as trackerDataValues.progressPercentageData, recomputed from the raw
        // earning for the accessibility description.
        val percent = calculatePercentageData(awardEarned, maxCap)

        val customRewardType = poTemplate.customRewardType

        return when (trackerTypeToShow) {
            TrackerTypeToShow.None -> TrackerStringsToShow.None
            is TrackerTypeToShow.PrimaryProgressBarTracker -> {
                // The custom header must contain non-whitespace text. customRewardType is used
                // whenever it is non-null, even if empty.
                val primaryProgressPrimaryLabel =
                    poTemplate.customHeaders?.progressMeterPrimary?.takeIf { it.trim().isNotEmpty() }
                        ?: customRewardType ?: getDefaultLabelString(
                            null,
                            primaryAwardType,
                            primaryAwardMedia
                        )

                val primaryProgressAwardEarnedAmount = getFormattedCurrencyString(
                    trackerDataValues.awardEarnedData, poEarning.awardMedia,
                    numberFormatter, currencyDecimals
                )

                // The minimum end of the bar is always a formatted zero in the primary award
                // media.
                val primaryProgressBonusEarnedAmount = getFormattedCurrencyString(
                    BigDecimal.ZERO, poEarning.awardMedia,
                    numberFormatter, currencyDecimals
                )

                val primaryProgressCap = getFormattedLimitString(
                    trackerDataValues.maxCapData, poEarning.awardMedia,
                    resources, numberFormatter, currencyDecimals
                )

                // Produces "+<amount> <label>", e.g. "+25 Bonus Points"-style text, only when the
                // primary bonus tracker is also visible.
                val primaryBonusAmount: String? = if (trackerTypeToShow.showPrimaryBonusAmount) {
                    val primaryBonusLabel = getPrimaryBonusLabel(
                        poTemplate, customRewardType, primaryAwardType, primaryAwardMedia
                    )
                    "+" + getPrimaryBonusAmount(
                        trackerDataValues,
                        poEarning,
                        currencyDecimals
                    ) + " " + primaryBonusLabel
                } else null

                // Prefixed with "=" to read as the sum after the bonus line. It is only set when
                // progress bar and primary bonus are both shown, because showPrimaryTotal requires
                // both.
                val primaryGrandTotal: String? =
                    if (trackerTypeToShow.showPrimaryGrandTotalAmount) {
                        "=" + getFormattedCurrencyString(
                            trackerDataValues.primaryGrandTotalAmountData, poEarning.awardMedia,
                            numberFormatter, currencyDecimals
                        )
                    } else null

                // Unlike the visible amounts, the description uses formatDecimal on raw earning
                // and cap values rather than currency formatting.
                val contentDescriptionText =
                    resources.getString(
                        R.string.po_progressbar_content_description,
                        percent,
                        numberFormatter.formatDecimal(awardEarned, currencyDecimals),
                        numberFormatter.formatDecimal(maxCap, currencyDecimals),
                        getGiftCardWording(resources, appInfo.isUhc)
                    )

                TrackerStringsToShow.PrimaryProgressBar(
                    awardEarnedLabel = primaryProgressPrimaryLabel,
                    awardEarnedAmount = primaryProgressAwardEarnedAmount,
                    minAmount = primaryProgressBonusEarnedAmount,
                    maxAmount = primaryProgressCap,
                    bonusAmount = primaryBonusAmount,
                    grandTotalAmount = primaryGrandTotal,
                    progressBarContentDescription = contentDescriptionText
                )
            }

            is TrackerTypeToShow.BonusOnly -> when (trackerTypeToShow) {
                TrackerTypeToShow.BonusOnly.PrimaryBonusOnly -> {
                    val primaryBonusLabel = getPrimaryBonusLabel(
                        poTemplate, customRewardType, primaryAwardType, primaryAwardMedia
                    )
                    val primaryBonusAmount = getPrimaryBonusAmount(
                        trackerDataValues,
                        poEarning,
                        currencyDecimals
                    )
                    TrackerStringsToShow.BonusOnly(
                        awardEarnedLabel = primaryBonusLabel,
                        awardEarnedAmount = primaryBonusAmount
                    )
                }
                // Type and media fall back independently, so the type can come from the active
                // bonus info while the media comes from the plan's SECONDARY group.
                TrackerTypeToShow.BonusOnly.AdditionalSecondary -> {
                    val additionalBonusAwardType =
                        poEarning.additionalBonusInfo?.additionalBonusAwardType
                    val additionalBonusAwardMedia =
                        poEarning.additionalBonusInfo?.additionalBonusAwardMedia
                    val planSecondaryAwardType =
                        planInfo.rewardCategoryGroups?.find { it.category == RewardCategoryTypeData.SECONDARY }?.awardType
                    val planSecondaryMediaType =
                        planInfo.rewardCategoryGroups?.find { it.category == RewardCategoryTypeData.SECONDARY }?.mediaType

                    val additionalBonusAwardTypeToUse =
                        additionalBonusAwardType ?: planSecondaryAwardType
                    val additionalBonusAwardMediaToUse =
                        additionalBonusAwardMedia ?: planSecondaryMediaType

                    // The default label is prefixed with the Bonus string, unlike the tertiary
                    // label which passes no prefix.
                    val additionalBonusLabel =
                        poTemplate.customHeaders?.progressMeterAdditionalBonus?.takeIf { !it.isBlank() }
                            ?: getDefaultLabelString(
                                strResourceId = R.string.Bonus,
                                awardTypeResponse = additionalBonusAwardTypeToUse,
                                awardMediaResponse = additionalBonusAwardMediaToUse
                            )

                    // The amount uses the same resolved media as the label, so both agree on
                    // points versus currency.
                    val showAdditionalBonusData = getFormattedCurrencyString(
                        trackerDataValues.additionalBonusAwardAmountData,
                        additionalBonusAwardMediaToUse,
                        numberFormatter, currencyDecimals
                    )

                    TrackerStringsToShow.BonusOnly(
                        awardEarnedLabel = additionalBonusLabel,
                        awardEarnedAmount = showAdditionalBonusData
                    )
                }

                // Label, media and amount all come from the first TERTIARY category group in the
                // plan; without that group, type and media are null and the default label falls
                // back accordingly.
                TrackerTypeToShow.BonusOnly.Tertiary -> {
                    val additionalBonusLabel = poTemplate.customHeaders?.progressMeterTertiaryBonus
                        ?.takeIf { it.isNotBlank() }
                        ?: getDefaultLabelString(
                            strResourceId = null,
                            awardTypeResponse = planInfo.rewardCategoryGroups?.find { it.category == RewardCategoryTypeData.TERTIARY }?.awardType,
                            awardMediaResponse = planInfo.rewardCategoryGroups?.find { it.category == RewardCategoryTypeData.TERTIARY }?.mediaType
                        )

                    val showAdditionalBonusData = getFormattedCurrencyString(
                        trackerDataValues.tertiaryBonusAwardAmountData,
                        planInfo.rewardCategoryGroups?.find { it.category == RewardCategoryTypeData.TERTIARY }?.mediaType,
                        numberFormatter, currencyDecimals
                    )

                    TrackerStringsToShow.BonusOnly(
                        awardEarnedLabel = additionalBonusLabel,
                        awardEarnedAmount = showAdditionalBonusData
                    )
                }
            }
        }
    }

    /**
     * Divides at two decimals with HALF_UP and then scales to whole percent. E.g. 37 earned of 80:
     * 0.4625 rounds to 0.46, giving 46. Earning above cap is not clamped: 100 of 80 gives 125. A
     * cap of zero or below yields 0 instead of dividing.
     */
    private fun calculatePercentageData(awardEarnedData: BigDecimal, maxCapData: BigDecimal): Int {
        return if (maxCapData > BigDecimal.ZERO) {
            awardEarnedData.divide(maxCapData, TWO_DECIMAL_PLACES, RoundingMode.HALF_UP)
                .multiply(BigDecimal(100)).toInt()
        } else {
            0
        }
    }

    /**
     * POINTS media short-circuits to the points string and ignores both the prefix resource and
     * the award type. Otherwise it joins prefix, award type text and optional media text with
     * spaces and trims the ends, so a missing prefix or omitted media leaves no leading or
     * trailing space.
     */
    private fun getDefaultLabelString(
        strResourceId: Int?,
        awardTypeResponse: POAwardTypeData?,
        awardMediaResponse: POAwardMediaData?
    ): String {
        if (awardMediaResponse == POAwardMediaData.POINTS) {
            return resources.getString(R.string.po_points)
        }
        val awardMedia = if (shouldIncludeAwardMedia(awardTypeResponse)) awardMediaEnumToDisplayStringV2(
            awardMediaResponse,
            resources
        ) else ""
        return ((if (strResourceId != null) resources.getString(strResourceId) else "") + " " +
                awardTypeEnumToDisplayString(awardTypeResponse, resources, appInfo.isUhc) + " " +
                awardMedia).trim()
    }

    /**
     * Logic for inclusion of award media in label strings.
     *
     * @param [type] Award type enum
     * @return True if the associated string should include the award media
     */
    private fun shouldIncludeAwardMedia(type: POAwardTypeData?): Boolean {
        // With no known type, the media is still included.
        if (type == null) return true
        return when (type) {
            // These four types already name their reward, so media text is left out for them.
            POAwardTypeData.RALLY_COINS,
            POAwardTypeData.CLIENT_FULFILLED_GIFT_CARD,
            POAwardTypeData.GIFT_CARD,
            POAwardTypeData.RALLY_GIFT_CARD -> {
                false
            }
            else -> true
        }
    }

    /**
     * Resolves every amount to a non-null BigDecimal so formatting never sees null. E.g. no
     * additionalBonusInfo amount and a SECONDARY group total of 50 gives 50, and if both are
     * missing it gives zero.
     */
    private fun getNumericalValuesForUI(
        poEarning: POAwardEarningDetailsData,
        planInfo: PlanYearInfoData
    ): TrackerDataValues {
        var additionalBonusAwardAmount = poEarning.additionalBonusInfo?.additionalBonusAwardAmount
            ?: planInfo.rewardCategoryGroups?.find { it.category == RewardCategoryTypeData.SECONDARY }?.total
        val tertiaryBonusAwardAmount = planInfo.rewardCategoryGroups?.find { it.category == RewardCategoryTypeData.TERTIARY }?.total
        var progressPercentage = 0
        val maxCapData = poEarning.maxAllowed
        val awardEarningsData = poEarning.awardEarning

        val primaryBonusAmountData = poEarning.primaryBonusAmount ?: BigDecimal.ZERO
        val primaryGrandTotalAmountData = poEarning.primaryGrandTotal ?: BigDecimal.ZERO

        if (additionalBonusAwardAmount == null) {
            additionalBonusAwardAmount = BigDecimal.ZERO
        }

        val tertiaryBonusAmount = tertiaryBonusAwardAmount ?: BigDecimal.ZERO

        progressPercentage = calculatePercentageData(awardEarningsData, maxCapData)

        val dataValues = TrackerDataValues(
            progressPercentageData = progressPercentage,
            primaryGrandTotalAmountData = primaryGrandTotalAmountData,
            maxCapData = maxCapData,
            awardEarnedData = awardEarningsData,
            primaryBonusAmountData = primaryBonusAmountData,
            additionalBonusAwardAmountData = additionalBonusAwardAmount,
            tertiaryBonusAwardAmountData = tertiaryBonusAmount
        )

        return dataValues
    }

    /**
     * Each template flag must be exactly true; null counts as hidden. Primary visibility also
     * requires matching activities, and bonus trackers require either active bonus info or a
     * matching plan category group.
     */
    private fun calculateAllVisibilityLogic(
        poTemplateData: POTemplateData,
        poActivityData: List<POActivityData>,
        poEarningData: POAwardEarningDetailsData,
        planInfo: PlanYearInfoData,
    ): List<TrackerTypeToShow> {
        val primaryAwardType = poEarningData.awardType
        val hasProgressBarActivities =
            poActivityData.hasActivitiesWithPrimaryAwardType(primaryAwardType)
        val hasPrimaryBonusActivities =
            poActivityData.hasActivitiesWithPrimaryBonus(primaryAwardType)
        // Active bonus info alone enables the additional tracker, even if the plan has no
        // SECONDARY group.
        val hasActiveAdditionalBonus = poEarningData.additionalBonusInfo != null
        val hasSecondaryConfiguration =
            planInfo.rewardCategoryGroups?.find { it.category == RewardCategoryTypeData.SECONDARY } != null
        val hasActiveTertiaryBonus = planInfo.rewardCategoryGroups?.find { it.category == RewardCategoryTypeData.TERTIARY } != null

        val showProgressBar =
            poTemplateData.showProgressBar == true && hasProgressBarActivities
        val showPrimaryBonus =
            poTemplateData.showPrimaryBonusTracker == true && hasPrimaryBonusActivities
        // The grand total only makes sense with both parts present, so it needs the progress bar
        // and the primary bonus to be visible, besides its own flag.
        val showPrimaryTotal =
            poTemplateData.showPrimaryTotalTracker == true && showProgressBar && showPrimaryBonus

        val canShowAdditionalBonus = poTemplateData.showAdditionalBonusTracker == true &&
                (hasActiveAdditionalBonus || hasSecondaryConfiguration)

        // The tertiary tracker needs the template flag plus a TERTIARY group in the plan.
        val canShowTertiaryBonus = poTemplateData.showTertiaryBonusTracker == true &&
                hasActiveTertiaryBonus

        return getTrackerTypesToShow(
            showProgressBar,
            showPrimaryBonus,
            showPrimaryTotal,
            canShowAdditionalBonus,
            canShowTertiaryBonus,
        )
    }

    /**
     * Award types are compared by equality, so a null primary award type matches activities whose
     * award type is also null.
     */
    private fun List<POActivityData>.hasActivitiesWithPrimaryBonus(
        primaryAwardType: POAwardTypeData?,
    ): Boolean =
        this.any { it.activityInfo.isBonus && (it.activityInfo.awardType == primaryAwardType) }

    private fun List<POActivityData>.hasActivitiesWithPrimaryAwardType(
        primaryAwardType: POAwardTypeData?,
    ): Boolean =
        this.any { it.activityInfo.awardType == primaryAwardType }

    /**
     * At most one primary item is produced: the progress bar when visible, which embeds the bonus
     * and total flags, otherwise a bonus-only primary entry. Example: progress bar hidden, primary
     * bonus and tertiary allowed gives [PrimaryBonusOnly, Tertiary].
     */
    private fun getTrackerTypesToShow(
        showPrimaryProgressBar: Boolean,
        showPrimaryBonusAmount: Boolean,
        showPrimaryGrandTotalAmount: Boolean,
        canShowAdditionalBonusTracker: Boolean,
        canShowTertiaryBonusTracker: Boolean,
    ): List<TrackerTypeToShow> {
        val primaryTypeItem = if (showPrimaryProgressBar) {
            TrackerTypeToShow.PrimaryProgressBarTracker(
                showPrimaryBonusAmount,
                showPrimaryGrandTotalAmount
            )
        } else if (showPrimaryBonusAmount) {
            TrackerTypeToShow.BonusOnly.PrimaryBonusOnly
        } else null

        val additionalBonusType =
            if (canShowAdditionalBonusTracker) { TrackerTypeToShow.BonusOnly.AdditionalSecondary }
            else null

        val tertiaryTypeItem =
            if (canShowTertiaryBonusTracker) { TrackerTypeToShow.BonusOnly.Tertiary }
            else null

        // Null entries are dropped, so the list holds zero to three items in this fixed order.
        return listOfNotNull(
            primaryTypeItem,
            additionalBonusType,
            tertiaryTypeItem
        )
    }

    /**
     * Custom bonus header first; otherwise a custom reward type becomes "Bonus" plus that type;
     * otherwise the default label with the Bonus prefix.
     */
    private fun getPrimaryBonusLabel(
        poTemplate: POTemplateData,
        customRewardType: String?,
        awardTypeResponse: POAwardTypeData?,
        awardMediaResponse: POAwardMediaData?
    ) =
        (poTemplate.customHeaders?.progressMeterPrimaryBonus)?.takeIf { it.trim().isNotEmpty() }
            ?: customRewardType?.let { resources.getString(R.string.Bonus) + " " + it }
            ?: getDefaultLabelString(R.string.Bonus, awardTypeResponse, awardMediaResponse)

    /**
     * The bonus amount is always formatted in the primary award media, using the already
     * zero-defaulted primary bonus value.
     */
    private fun getPrimaryBonusAmount(
        trackerDataValues: TrackerDataValues,
        poEarning: POAwardEarningDetailsData,
        currencyDecimals: Int
    ) =
        getFormattedCurrencyString(
            trackerDataValues.primaryBonusAmountData,
            poEarning.awardMedia,
            numberFormatter,
            currencyDecimals
        )
}
