/*
 * Pairs a plan variation code and reporting code, either possibly null.
 */
package com.calrovo.galvovan.network.model

data class PlanVariationReportingCodeResponse(
    val planVariationCode: String?,
    val reportingCode: String?
)
