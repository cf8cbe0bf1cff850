/*
 * One access point record from JSON, where Gson maps the individual-prefixed keys onto shorter
 * property names and a list holds accumulator entries.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class IndividualAccessPointInformation(
    @SerializedName("individualAccessPoint") val accessPoint: String,
    @SerializedName("individualMaxReimbursementAmount") val maxReimbursementAmountUsed: String?,
    @SerializedName("individualAccessPointAccumulators") val accessPointAccumulators: List<IndividualAccessPointInformationAccumulator>
)
