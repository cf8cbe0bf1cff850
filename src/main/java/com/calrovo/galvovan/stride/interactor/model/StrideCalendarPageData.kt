/*
 * Summarizes one calendar month: totals, completion counts, the step maximum and per-day
 * check-ins.
 */
package com.calrovo.galvovan.stride.interactor.model

import java.time.LocalDate

data class StrideCalendarPageData(
    val firstDayOfMonth: LocalDate,
    val monthTotal: Double,
    val dailyCompletions: Int,
    val milestoneCompletions: Int,
    val maxSteps: Int,
    val checkIns: List<StrideCheckIn>
)
