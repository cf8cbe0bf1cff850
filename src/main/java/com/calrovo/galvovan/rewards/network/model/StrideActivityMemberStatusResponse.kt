/*
 * Holds a member's standing in an activity: current level, range total, monthly statuses and
 * completion counts.
 */
package com.calrovo.galvovan.rewards.network.model

import java.time.LocalDateTime

/**
 * Only lastSync, upcomingLevel and effectiveDate may be null, so callers must handle a missing
 * sync time or next level.
 */
data class StrideActivityMemberStatusResponse(
    val rallyId: String,
    val dashActivityId: String,
    val membershipId: String,
    val currentLevel: StrideActivityLevelResponse,
    val rangeTotal: Double,
    val months: List<StrideMonthlyStatusResponse>,
    val lastSync: LocalDateTime?,
    val totalDailyCompletions: Int,
    val totalMilestoneCompletions: Int,
    val upcomingLevel: StrideActivityLevelResponse?,
    val effectiveDate: String?
)
