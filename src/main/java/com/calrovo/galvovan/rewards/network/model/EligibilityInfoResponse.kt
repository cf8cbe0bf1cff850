/*
 * Describes one eligibility entry for a partner, optionally narrowed by client, affiliation and
 * relationship status; only partner is non-nullable.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class EligibilityInfoResponse(
  @SerializedName("partner") val partner: String,
  @SerializedName("client") val client: String?,
  @SerializedName("affiliation") val affiliation: String?,
  @SerializedName("relationshipStatus") val relationshipStatus: RelationshipStatusResponse?,
)
