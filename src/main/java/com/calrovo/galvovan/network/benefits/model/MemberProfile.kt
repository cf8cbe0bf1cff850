package com.calrovo.galvovan.network.benefits.model

import com.calrovo.galvovan.network.model.RelationshipType
import com.google.gson.annotations.SerializedName

/**
 * MemberProfile
 *
 * A data class representing a member's profile information.
 *
 * @property zipCode Member's ZIP code, optional.
 * @property marketType Market type associated with the member's profile, optional.
 * @property policyId Policy identifier for the member, optional.
 * @property memberId Member's unique identifier, optional.
 * @property obligatorId Obligator identifier associated with the member, optional.
 * @property productCode Product code related to the member's profile, optional.
 * @property isEligibleForVirtualVisits Flag indicating eligibility for virtual visits.
 * @property sharedArrangement Shared arrangement value, optional.
 * @property pcpEligibilityIndicator Indicator of eligibility for primary care provider.
 * @property accountPolicyNumber Account policy number, optional.
 * @property planVariationCode Code for the plan variation assigned to the member.
 * @property firstName Member's first name, optional.
 * @property lastName Member's last name, optional.
 * @property dob Member's date of birth, optional.
 * @property relationshipType Relationship type of the member.
 * @property gender Gender assigned to the member, optional.
 * @property lineOfBusiness Line of business of the member's coverage, optional.
 * @property hasVisionCoverage Indicates if the member has vision coverage.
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
	val dob: String? = null,
	val relationshipType: RelationshipType?,
	val gender: String?,
	val lineOfBusiness: String?,
	val hasVisionCoverage: Boolean,
	@SerializedName("dvcn") val isEligibleForVirtualVisits: Boolean = false
)
