/*
 * Immutable summary pairing a code with four eligibility flags and a list of CoverageItem entries.
 */
package com.calrovo.galvovan.network.benefits.model

data class PlanSummary(
    val delsysCode: String,
    val uhcDigitalEligible: Boolean,
    val rxEligible: Boolean,
    val rewardsEligible: Boolean,
    val secureMessageEligible: Boolean,
    val coverages: List<CoverageItem>
)
