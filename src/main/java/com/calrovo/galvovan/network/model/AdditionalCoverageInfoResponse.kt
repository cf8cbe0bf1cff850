/*
 * Extra coverage details, such as situs state and market type, any of which may be null.
 */
package com.calrovo.galvovan.network.model

data class AdditionalCoverageInfoResponse(
    val situsState: String?,
    val marketType: String?,
    val obligorId: String?,
    val productCode: String?,
    val sharedArrangementCode: String?
)
