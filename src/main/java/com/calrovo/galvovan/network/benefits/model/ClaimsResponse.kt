/*
 * Wraps a list of HealthCareClaimDetails; the list itself is declared non-null.
 */
package com.calrovo.galvovan.network.benefits.model

data class ClaimsResponse(
    val claims: List<HealthCareClaimDetails>

)
