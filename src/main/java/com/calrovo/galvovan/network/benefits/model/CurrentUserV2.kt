/*
 * Carries the current user's business line, dependent and policy identifiers, profile info, and
 * list of plan coverages.
 */
package com.calrovo.galvovan.network.benefits.model

data class CurrentUserV2(
    val lineOfBusiness: String,
    val dependentSeqNum: String,
    val relationshipType: String,
    val primaryPolicyNumber: String,
    val userInfo: ArcadeUserInfo,
    val planCoverages: List<PlanCoverage>
)
