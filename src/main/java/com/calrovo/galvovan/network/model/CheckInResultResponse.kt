/*
 * Carries the server's reply to a check-in: the amount just checked in, the current-day and
 * overall totals, and nested lists of completed and in-progress milestones.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class CheckInResultResponse(
    @SerializedName("checkedInAmount")
    val checkedInAmount: Double,

    @SerializedName("currentDayTotal")
    val currentDayTotal: Double,

    @SerializedName("overallTotal")
    val overallTotal: Double,

    @SerializedName("milestonesCompleted")
    val milestonesCompleted: List<CheckInMilestoneCompletedResponse>,

    @SerializedName("milestoneProgress")
    val milestoneProgress: List<CheckInMilestoneProgressResponse>
)
