/*
 * Holds everything a sweepstakes detail screen shows as one immutable value: loading, error and
 * special-message flags, formatted labels, image addresses, coin counts and optional quantity
 * choices.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.detail

import android.text.SpannableString

/**
 * Equality, hashCode, toString and copy cover every constructor property, including the private
 * fine-print and chances labels, which callers can set through the constructor or copy but cannot
 * read.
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
    val amountTotalText: String,
    val numberOfEntriesLabel: String,
    private val chancesOfWinningLabel: String,
    val continueButtonLabel: String = "",
    val specialRewardMsg: String?,
    val coinsSpentLabel: String = "",
    val entriesSubmittedSoFarLabel: String = "",
    val timeLeftLabel: SpannableString?,
    val requiredCoins: Int,
    val coinBalance: Int,
    val giftCardBalance: Int?,
    val chancesOfWinning: Int?,
    val readyToShowContent: Boolean,
    val shouldShowErrorView: Boolean,
    val shouldShowSpecialRewardMsg: Boolean,
    val userHasWon: Boolean = false,
    val quantitySelections: List<String>? = null
)
