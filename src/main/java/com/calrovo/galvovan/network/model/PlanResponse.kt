package com.calrovo.galvovan.network.model

/**
 * Plan details from the network; planId is the public ID, internalPlanId the internal one.
 */
data class PlanResponse(
    // Plan name
    val name: String,

    // Public plan ID
    val planId: String,

    // Policy ID
    val policyId: String,

    // Network name
    val networkName: String,

    // Network code
    val networkCode: String,

    // Payer ID
    val payer: String,

    // Line of business
    val lob: String,

    val coverageType: String,

    // Internal plan ID
    val internalPlanId: String
)
