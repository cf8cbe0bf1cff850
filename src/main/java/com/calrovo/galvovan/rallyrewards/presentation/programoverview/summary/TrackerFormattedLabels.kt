/*
 * Groups the display text of a program summary tracker: its title, labels, plan end date and
 * already-formatted amounts and progress-bar bounds.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.summary

/**
 * As a data class it gets equals and copy, so one label can be replaced while the rest keep their
 * values.
 */
data class TrackerFormattedLabels(
    val programTitle: String = "",
    val primaryEarningLabel: String = "",
    val trackerBonusLabelData: String = "",
    val trackerTotalLabelData: String = "",
    val giftCardButtonLabel: String = "",
    val additionalBonusLabelData: String = "",
    val planEndDateFormatted: String = "",
    val primaryAwardEarnedFormatted: String = "",
    val progressBarMinFormatted: String = "",
    val progressBarMaxFormatted: String = "",
    val bonusAmountFormatted: String = "",
    val totalAmountFormatted: String = "",
    val giftCardBalanceFormatted: String = "",
    val additionalBonusFormatted: String = ""
)
