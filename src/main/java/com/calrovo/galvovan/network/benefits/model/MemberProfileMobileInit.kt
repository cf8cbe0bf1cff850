/*
 * Carries a member's identity, coverage and plan attributes as one immutable value, with no logic
 * of its own. Every field is nullable, so readers must handle any field being absent.
 */
package com.calrovo.galvovan.network.benefits.model

import com.calrovo.galvovan.network.model.RelationshipType

/**
 * No parameter has a default, so each construction must pass every field, even if only as null.
 * The Boolean? flags have three states, with null distinct from false, so callers must choose a
 * fallback.
 */
data class MemberProfileMobileInit(
    val memberId: String?,
    val firstName: String?,
    val lastName: String?,
    val isVerified: Boolean?,
    val zipCode: String?,
    val marketType: String?,
    val policyId: String?,
    val obligatorId: String?,
    val emergentWrap: Boolean?,
    val dvcn: Boolean?,
    val productCode: String?,
    val sharedArrangement: String?,
    val pcpEligibilityIndicator: String?,
    val accountPolicyNumber: String?,
    val planVariationCode: String?,
    val dob: String?,
    val hasCustomContent: Boolean?,
    val stateCode: String?,
    val reportingCode: String?,
    val hasRxCoverage: Boolean?,
    val dependentId: String?,
    val showAlternativeMedicine: Boolean?,
    val relationshipType: RelationshipType?,
    val gender: String?,
    val gated: Boolean?,
    val premiumPaymentEligible: Boolean?,
    val lineOfBusiness: String?,
    val hasVisionCoverage: Boolean?,
    val depSeqNbrs: List<String>?,
    val pcpEligible: Boolean?,
    val client: String?
)
