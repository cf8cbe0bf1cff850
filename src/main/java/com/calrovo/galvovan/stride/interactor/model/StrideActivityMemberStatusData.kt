/*
 * Captures a member's progress in one activity: the current level, an optional upcoming level and
 * per-month calendar pages. The extension functions below total those pages.
 */
package com.calrovo.galvovan.stride.interactor.model

import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.ranges.ClosedRange

data class StrideActivityMemberStatusData(
    val rallyId: String,
    val activityName: String?,
    val dashActivityId: String,
    val membershipId: String,
    val currentLevel: StrideActivityLevelData,
    val dailyCompleted: Int,
    val milestonesCompleted: Int,
    val lastSyncTime: LocalDateTime?,
    val months: List<StrideCalendarPageData>,
    val rangeTotal: Double,
    val upcomingLevel: StrideActivityLevelData?,
    val effectiveDate: String?,
)

/**
 * Sums monthTotal over months whose firstDayOfMonth lies inside the interval, bounds included. A
 * month that starts before the interval is skipped even if it overlaps, so an interval from
 * mid-January through March counts only the February and March pages.
 */
fun StrideActivityMemberStatusData.getSteps(interval: ClosedRange<LocalDate>): Double =
    months.filter { interval.contains(it.firstDayOfMonth) }.sumOf { it.monthTotal }

/**
 * Selects months the same way as getSteps and sums milestoneCompletions instead; the result is 0
 * when no month matches.
 */
fun StrideActivityMemberStatusData.getMilestonesCompleted(interval: ClosedRange<LocalDate>): Int =
    months.filter { interval.contains(it.firstDayOfMonth) }.sumOf { it.milestoneCompletions }

/**
 * Sums dailyCompletions over all months with no date filter, independent of the stored
 * dailyCompleted field.
 */
fun StrideActivityMemberStatusData.countDailyCompletions(): Int =
    this.months.sumOf { it.dailyCompletions }
