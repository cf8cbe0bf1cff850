/*
 * Groups the labels, image URLs, coin numbers and visibility flags of a sweepstakes detail view
 * into one value whose properties are all read-only vals. Because it is a data class, Kotlin
 * generates equals, hashCode, toString and copy over every constructor property, so an updated
 * state comes from copy rather than from changing fields.
 */
package com.calrovo.galvovan.sweepstakes.presentation.detail

import android.text.SpannableString
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetContent

/**
 * Four properties are private, so no code outside this class can read them, yet they still take
 * part in equals, hashCode, toString and copy. Parameters with defaults (empty strings, null or
 * false) may be left out, while the rest, including both Int coin fields and the four booleans
 * without defaults, must be passed at each construction.
 */
data class SweepstakesDetailContent(
    val isLoaded: Boolean,
    val imgUrlMedium: String?,
    val imgUrlSmall: String?,
    val rewardTitle: String?,
    val entryCostLabel: String,
    val itemDetailsSummary: String?,
    val endDateLabel: String,
    private val finePrintSummary: String,
    val spinnerContentDescription: String = "",
    private val amountTotalText: String,
    val numberOfEntriesLabel: String,
    private val chancesOfWinningLabel: String,
    val continueButtonLabel: String = "",
    val specialRewardMsg: String?,
    val coinsSpentLabel: String = "",
    val entriesSubmittedSoFarLabel: String = "",
    val timeLeftLabel: SpannableString?,
    val requiredCoins: Int,
    val miniBalanceWidgetContent: MiniBalanceWidgetContent? = null,
    val coinBalance: Int,
    val chancesOfWinning: Int?,
    val readyToShowContent: Boolean,
    val shouldShowErrorView: Boolean,
    val shouldShowSpecialRewardMsg: Boolean,
    val shouldShowTimeLeftLabel: Boolean = false,
    val userHasWon: Boolean = false,
    val selectedQuantityPosition: Int? = null,
    val quantitySelections: List<String>? = null,
    val activityColl: String? = null,
    val sweepstakesRedemptionId: String? = null,
    private val yourOverviewContentDescription: String? = null,
    val isActivityBasedSweepstakes: Boolean = false,
    val ctaValue: String? = null,
    val maxUserEntries: Int? = null,
    val entriesSoFar: Int? = null,
    val activitySweepstakesErrorMessage: String = "",
    val activitySweepstakesErrorMessageCd: String = ""
)
