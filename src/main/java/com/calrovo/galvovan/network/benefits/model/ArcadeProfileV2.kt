/*
 * Pairs a current user with dependents; only claimCoverageTypes may be null, which is distinct
 * from an empty list.
 */
package com.calrovo.galvovan.network.benefits.model

data class ArcadeProfileV2(
    val rallyId: String,
    val currentUser: CurrentUserV2,
    val dependents: List<MemberObjectV2>,
    val claimCoverageTypes: List<ClaimCoverageType>?,
)
