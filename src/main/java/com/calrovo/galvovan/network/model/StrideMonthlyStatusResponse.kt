/*
 * Summarizes one Stride month: its level, total, daily and milestone completion counts and per-day
 * statuses, dated by a threetenbp LocalDate.
 */
package com.calrovo.galvovan.network.model

import org.threeten.bp.LocalDate

data class StrideMonthlyStatusResponse(
    val monthDate: LocalDate,
    val monthLevel: StrideActivityLevelResponse,
    val monthTotal: Double,
    val dailyCompletions: Int,
    val milestoneCompletions: Int,
    val days: List<StrideDailyStatusResponse>,
)
