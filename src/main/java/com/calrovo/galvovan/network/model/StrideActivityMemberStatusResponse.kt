/*
 * Reports a member's standing in one activity: current level, range total, monthly statuses,
 * completion counts and last sync.
 */
package com.calrovo.galvovan.network.model

import org.threeten.bp.LocalDateTime

/**
 * lastSync is a ThreeTen LocalDateTime, so it carries no time zone.
 */
data class StrideActivityMemberStatusResponse(
    val rallyId: String,
    val dashActivityId: String,
    val membershipId: String,
    val currentLevel: StrideActivityLevelResponse,
    val rangeTotal: Double,
    val months: List<StrideMonthlyStatusResponse>,
    val lastSync: LocalDateTime,
    val totalDailyCompletions: Int,
    val totalMilestoneCompletions: Int
)
