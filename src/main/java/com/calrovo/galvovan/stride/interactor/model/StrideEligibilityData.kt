/*
 * Carries five nullable strings, so callers must handle null for each of them.
 */
package com.calrovo.galvovan.stride.interactor.model

data class StrideEligibilityData(
    val partner: String?,
    val lineOfBusiness: String?,
    val membershipCategory: String?,
    val affiliation: String?,
    val client: String?
)
