/*
 * One accumulator entry with an optional person name, the applied access point, an optional amount
 * used and an HRA access flag.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class IndividualAccessPointInformationAccumulator(
    val firstName: String?,
    val lastName: String?,
    @SerializedName("individualAccessPointApplied") val accessPointApplied: String,
    @SerializedName("individualMaxReimbursementAmountUsed") val maxReimbursementAmountUsed: String?,
    val hraAccessibleByIndividual: Boolean
)
