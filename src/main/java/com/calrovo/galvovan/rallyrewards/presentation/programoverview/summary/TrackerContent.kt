/*
 * Holds the display state of a progress tracker as one immutable value: Boolean flags for which
 * elements appear, two integers, and label and preformatted text strings. Every field defaults to
 * false, zero or an empty string, so a default instance shows nothing, and a state change means
 * building a new instance, for example with copy.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.summary

/**
 * As a data class, its equals, hashCode and copy cover every constructor property, including the
 * private giftCardBalance, so two instances that differ only in that balance are unequal even
 * though code outside the class cannot read it.
 */
data class TrackerContent(
    // Visibility flags
    val showYourProgressText: Boolean = false,
    val showPlanEndDate: Boolean = false,
    val showDividerLine: Boolean = false,
    val showProgressBarTracker: Boolean = false,
    val showPrimaryBonusTracker: Boolean = false,
    val showPrimaryTotalTracker: Boolean = false,
    val showUpperGiftCardBalanceTracker: Boolean = false,
    val showUpperRedeemGiftCardButton: Boolean = false,
    val showAdditionalBonusTrackerContainer: Boolean = false,
    val showAdditionalBonusTracker: Boolean = false,
    val showLowerGiftCardBalanceTracker: Boolean = false,
    val showLowerRedeemGiftCardButton: Boolean = false,
    val showStartEarningButton: Boolean = false,
    val showProgressTrackerCard: Boolean = false,
    val showSupportContactInfo: Boolean = false,

    // Values
    val progressPercentage: Int = 0,
    private val giftCardBalance: Int = 0,

    // Strings
    val programTitle: String = "",
    val primaryEarningLabel: String = "",
    val trackerBonusLabel: String = "",
    val trackerTotalLabel: String = "",
    val giftCardButtonLabel: String = "",
    val additionalBonusLabel: String = "",

    // Formatted display strings
    val planEndDateFormatted: String = "",
    val primaryAwardEarnedFormatted: String = "",
    val progressBarMinFormatted: String = "",
    val progressBarMaxFormatted: String = "",
    val bonusAmountFormatted: String = "",
    val totalAmountFormatted: String = "",
    val giftCardBalanceFormatted: String = "",
    val additionalBonusFormatted: String = "",
)
