/*
 * Reports a check-in with the amount added, the day's total, the overall total, and lists of
 * completed and in-progress milestones.
 */
package com.calrovo.galvovan.network.model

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
