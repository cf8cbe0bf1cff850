/*
 * Immutable plan summary with eligibility flags, coverage items, payer and plan names, mixing
 * required values with nullable ones.
 */
package com.calrovo.galvovan.network.benefits.model

data class PlanSummaryMobileInit(
    val clickToCallEligible: Boolean?,
    val uhcDigitalEligible: Boolean,
    val rxEligible: Boolean,
    val rewardsEligible: Boolean,
    val secureMessageEligible: Boolean,
    val coverages: List<CoverageItem>,
    val telementalHealthSuppressed: Boolean?,
    val ihrEligible: Boolean?,
    val payer: String?,
    val internalPlanId: String?,
    val ravenPlanName: String?,
    val rallyRxEligible: Boolean?,
    val isPlanOnly: Boolean?,
    val incentivesEligible: Boolean?,
    val planName: String?,
    val hasEapProduct: Boolean
)
