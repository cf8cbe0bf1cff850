/*
 * Carries five eligibility attributes, each nullable, so any of them may be absent.
 */
package com.calrovo.galvovan.network.model

data class StrideEligibilityResponse(
    val partner: String?,
    val lineOfBusiness: String?,
    val membershipCategory: String?,
    val affiliation: String?,
    val client: String?,
)
