package com.calrovo.galvovan.network.model

data class ClaimsResponse(
    val claims: List<HealthCareClaimDetails>
)
