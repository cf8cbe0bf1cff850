package com.calrovo.galvovan.stride.interactor.model

import java.time.LocalDateTime

/**
 * currentLevel is always present, while upcomingLevel, lastSyncTime, activityName and
 * effectiveDate may be null and need handling.
 */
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
