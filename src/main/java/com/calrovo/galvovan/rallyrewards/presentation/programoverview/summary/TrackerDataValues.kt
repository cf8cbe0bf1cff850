/*
 * Groups the numeric values of a program summary tracker as plain Ints, each defaulting to 0.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.summary

data class TrackerDataValues(
    val progressPercentageData: Int = 0,
    val maxCapData: Int = 0,
    val awardEarnedData: Int = 0,
    val primaryBonusAmountData: Int = 0,
    val primaryTotalAmountData: Int = 0,
    val giftCardBalanceData: Int = 0,
    val additionalBonusAwardAmountData: Int = 0
)
