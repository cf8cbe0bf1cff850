/*
 * Records one check-in result: the amount checked in, the day and overall totals, and the
 * milestones completed or still in progress.
 */
package com.calrovo.galvovan.stride.interactor.model

/**
 * Every field has an empty or zero default, so a blank instance can be built with no arguments.
 */
data class StrideActivityCheckinData(
    val rallyId: String = "",
    val dashActivityId: String = "",
    val membershipId: String = "",
    val checkedInAmount: Double = 0.0,
    val currentDayTotal: Double = 0.0,
    val overallTotal: Double = 0.0,
    val milestonesCompleted: List<StrideCheckInMilestoneCompletedData> = listOf(),
    val milestoneProgress: List<StrideCheckInMilestoneProgressData> = listOf(),
    val correlationId: String = "",
)
