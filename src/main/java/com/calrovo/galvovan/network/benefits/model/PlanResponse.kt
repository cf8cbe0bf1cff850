/*
 * Immutable plan record: identifiers, network, payer and coverage type, each a required non-null
 * string.
 */
package com.calrovo.galvovan.network.benefits.model

data class PlanResponse(
    val name: String,
    val planId: String,
    val policyId: String,
    val networkName: String,
    val networkCode: String,
    val payer: String,
    val lob: String,
    val coverageType: String,
    val internalPlanId: String
)
