/*
 * Wraps a list of HealthCareClaimDetails as its single field, claims.
 */
package com.calrovo.galvovan.network.model

import com.calrovo.galvovan.network.benefits.model.HealthCareClaimDetails

data class ClaimsResponse(
    val claims: List<HealthCareClaimDetails>
)
