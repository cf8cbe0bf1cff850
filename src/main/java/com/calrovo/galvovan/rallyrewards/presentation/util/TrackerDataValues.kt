package com.calrovo.galvovan.rallyrewards.presentation.util

import java.math.BigDecimal

/**
 * Holds tracker values: an integer progress percentage plus total, cap, earned and bonus amounts,
 * all defaulting to zero. planInfoEarnedAmount is private, so it can be set only through the
 * constructor or copy.
 */
data class TrackerDataValues(
    val progressPercentageData: Int = 0,
    val primaryGrandTotalAmountData: BigDecimal = BigDecimal.ZERO,
    val maxCapData: BigDecimal = BigDecimal.ZERO,
    val awardEarnedData: BigDecimal = BigDecimal.ZERO,
    val primaryBonusAmountData: BigDecimal = BigDecimal.ZERO,
    val additionalBonusAwardAmountData: BigDecimal = BigDecimal.ZERO,
    private val planInfoEarnedAmount: Int = 0,
    val tertiaryBonusAwardAmountData: BigDecimal = BigDecimal.ZERO
)
