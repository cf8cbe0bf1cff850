/*
 * Describes a check-in result: the amount checked in, the current-day and overall totals, and
 * lists of completed milestones and milestone progress.
 */
package com.calrovo.galvovan.rewards.network.model

import com.calrovo.galvovan.network.challenges.model.CheckInMilestoneCompletedResponse
import com.calrovo.galvovan.network.challenges.model.CheckInMilestoneProgressResponse

/**
 * The amount and both totals are Doubles, so fractional values are kept.
 */
data class StrideActivityCheckinResponse(
    val rallyId: String,
    val dashActivityId: String,
    val membershipId: String,
    val checkedInAmount: Double,
    val currentDayTotal: Double,
    val overallTotal: Double,
    val milestonesCompleted: List<CheckInMilestoneCompletedResponse>,
    val milestoneProgress: List<CheckInMilestoneProgressResponse>
)
