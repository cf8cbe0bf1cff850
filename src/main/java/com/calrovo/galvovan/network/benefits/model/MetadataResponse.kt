/*
 * Pairs a required activity id with optional carrier info, which Gson reads from the carrier_info
 * key.
 */
package com.calrovo.galvovan.network.benefits.model

import com.google.gson.annotations.SerializedName

data class MetadataResponse(
    val activityId: ActivityIdResponse,
    @SerializedName("carrier_info")
    val carrierInfo: CarrierInfo?,
)
