/*
 * Carries a subscriber ID and an alternate ID, either possibly null.
 */
package com.calrovo.galvovan.network.model

data class CoverageIdResponse(
    val subscriberId: String?,
    val alternateId: String?
)
