package com.calrovo.galvovan.network.model

/**
 * Plan details.
 */
 data class PlanDetails(
    val payer: String,
    val recordType: String,
    val lineOfBusiness: String,
    val isWaived: Boolean,
    val planId: String?,
    val groupNumber: String?,
    val planName: String?,
    val networkCode: String?,
    val networkName: String?,
    val directPayerLink: String?,
    val internalPlanId: String?,
    val carrier: String?
)
