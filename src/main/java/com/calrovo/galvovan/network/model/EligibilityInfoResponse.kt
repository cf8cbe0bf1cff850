/*
 * Holds one eligibility entry parsed by Gson. partner is typed as required, while client,
 * affiliation and relationshipStatus are nullable and may be absent.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class EligibilityInfoResponse(
    @SerializedName("partner") val partner: String,
    @SerializedName("client") val client: String?,
    @SerializedName("affiliation") val affiliation: String?,
    @SerializedName("relationshipStatus") val relationshipStatus: RelationshipStatusResponse?
)
