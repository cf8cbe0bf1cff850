/*
 * Holds one plan's code, four eligibility flags and its list of coverage items.
 */
package com.calrovo.galvovan.network.model

data class PlanSummary(
    val delsysCode: String,
    val uhcDigitalEligible: Boolean,
    val rxEligible: Boolean,
    val rewardsEligible: Boolean,
    val secureMessageEligible: Boolean,
    val coverages: List<CoverageItem>
)
