/*
 * Gson maps individual access-point JSON fields to shorter property names, including a list of
 * per-person accumulators.
 */
package com.calrovo.galvovan.network.benefits.model

import com.google.gson.annotations.SerializedName

data class IndividualAccessPointInformation(
  @SerializedName("individualAccessPoint") val accessPoint: String,
  @SerializedName("individualMaxReimbursementAmount") val maxReimbursementAmountUsed: String?,
  @SerializedName("individualAccessPointAccumulators") val accessPointAccumulators: List<IndividualAccessPointInformationAccumulator>
)
