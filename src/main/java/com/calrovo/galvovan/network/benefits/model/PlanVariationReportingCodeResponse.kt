/*
 * Pairs a plan variation code with a reporting code; either may be null.
 */
package com.calrovo.galvovan.network.benefits.model

data class PlanVariationReportingCodeResponse(
    val planVariationCode: String?,
    val reportingCode: String?,
)
