/*
 * Records one applied check-in with its rally id, data type, numeric amount, LocalDate and the
 * list of milestones it completed.
 */
package com.calrovo.galvovan.network.model

import org.threeten.bp.LocalDate

data class AppliedCheckinResponse(
    val rallyId: String,
    val checkinDataType: CheckinDataTypeResponse,
    val checkinAmount: Double,
    val checkinDate: LocalDate,
    val milestonesCompleted: List<CheckInMilestoneCompletedResponse>
)
