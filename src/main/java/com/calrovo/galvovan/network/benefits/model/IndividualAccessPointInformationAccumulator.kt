/*
 * Holds one person's access-point figures, with amounts kept as strings; names may be null, and a
 * Boolean marks HRA access.
 */
package com.calrovo.galvovan.network.benefits.model

import com.google.gson.annotations.SerializedName

data class IndividualAccessPointInformationAccumulator(
  val firstName: String?,
  val lastName: String?,
  @SerializedName("individualAccessPointApplied") val accessPointApplied: String,
  @SerializedName("individualMaxReimbursementAmountUsed") val maxReimbursementAmountUsed: String?,
  val hraAccessibleByIndividual: Boolean
)
