/*
 * Carries five optional text fields describing membership; any of them may be null.
 */
package com.calrovo.galvovan.rewards.network.model

data class StrideEligibilityResponse(
    val partner: String?,
    val lineOfBusiness: String?,
    val membershipCategory: String?,
    val affiliation: String?,
    val client: String?
)
