/*
 * Holds one dated progress amount for a named milestone, alongside that milestone's own amount.
 */
package com.calrovo.galvovan.stride.interactor.model

import java.time.LocalDate

data class StrideCheckInMilestoneProgressData(
    val milestoneName: String,
    val progressDate: LocalDate,
    val progressAmount: Double,
    val milestoneAmount: Double
)
