/*
 * Summarises the reward text, repeat limit, completion counts overall and for the current year,
 * and an exact BigDecimal gift card balance.
 */
package com.calrovo.galvovan.stride.interactor.model

import java.math.BigDecimal

data class StrideProgramOverviewData(
    val stepsMonthlyReward: String,
    val maxRepeats: Int,
    val timesCompleted: Int,
    val timesCompletedForCurrentYear: Int,
    val giftCardBalance: BigDecimal
)
