/*
 * Groups a month's date, level, total and two completion counts with its list of per-day status
 * entries.
 */
package com.calrovo.galvovan.rewards.network.model

import java.time.LocalDate

data class StrideMonthlyStatusResponse(
    val monthDate: LocalDate,
    val monthLevel: StrideActivityLevelResponse,
    val monthTotal: Double,
    val dailyCompletions: Int,
    val milestoneCompletions: Int,
    val days: List<StrideDailyStatusResponse>
)
