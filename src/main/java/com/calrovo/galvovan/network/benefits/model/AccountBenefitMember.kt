/*
 * Holds one member's benefits and accumulator data as parsed by Gson, which maps the JSON keys
 * dependentSeqNum and accumulators onto these longer property names.
 */
package com.calrovo.galvovan.network.benefits.model

import com.calrovo.galvovan.network.model.RelationshipType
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
