/*
 * One person's benefits and per-coverage accumulators; the JSON keys dependentSeqNum and
 * accumulators map to renamed properties, and only relationshipType is nullable.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class AccountBenefitMember(
    val firstName: String,
    val lastName: String,
    @SerializedName("dependentSeqNum")
    val dependentSequenceNumber: String,
    val relationshipType: RelationshipType?,
    val benefits: List<AccountBenefit>,
    @SerializedName("accumulators")
    val accumulatorsByCoverageType: List<AccumulatorsByCoverageType>
)
