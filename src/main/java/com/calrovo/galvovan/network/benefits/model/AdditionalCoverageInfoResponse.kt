/*
 * Groups optional coverage attributes; all five fields are nullable.
 */
package com.calrovo.galvovan.network.benefits.model

data class AdditionalCoverageInfoResponse(
    val situsState: String?,
    val marketType: String?,
    val obligorId: String?,
    val productCode: String?,
    val sharedArrangementCode: String?
)
