/*
 * Holds one member's profile as read from JSON: plan and policy identifiers, personal details and
 * coverage flags. Every field is nullable except the two Booleans.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDate

/**
 * Only the last property names its JSON key explicitly, as "dvcn"; the others depend on how the
 * parser names fields by default.
 */
data class MemberProfile(
    val zipCode: String?,
    val marketType: String?,
    val policyId: String?,
    val memberId: String?,
    val obligatorId: String?,
    val productCode: String?,
    val sharedArrangement: String?,
    val pcpEligibilityIndicator: String?,
    val accountPolicyNumber: String?,
    val planVariationCode: String?,
    val firstName: String?,
    val lastName: String?,
    val dob: LocalDate? = null,
    val relationshipType: RelationshipType?,
    val gender: String?,
    val lineOfBusiness: String?,
    val hasVisionCoverage: Boolean,
    @SerializedName("dvcn")
    val isEligibleForVirtualVisits: Boolean = false
)
