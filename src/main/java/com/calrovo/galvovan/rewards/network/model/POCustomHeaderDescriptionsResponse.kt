/*
 * Gson fills nine nullable strings from the JSON keys named in the annotations, and any key
 * missing from the payload leaves its field null.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class POCustomHeaderDescriptionsResponse(
    @SerializedName("available")
    val available: String?,
    @SerializedName("gatekeeper")
    val gatekeeper: String?,
    @SerializedName("lockedByGatekeeper")
    val lockedByGatekeeper: String?,
    @SerializedName("pendingGatekeeper")
    val pendingGatekeeper: String?,
    @SerializedName("complete")
    val complete: String?,
    @SerializedName("expired")
    val expired: String?,
    @SerializedName("bonus")
    val bonus: String?,
    @SerializedName("upcoming")
    val upcoming: String?,
    @SerializedName("recommended")
    val recommended: String?
)
