/*
 * Gson model of gatekeeper status: three flags plus the activity IDs, each read from the JSON key
 * named on it.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class POGatekeeperResponse(
    @SerializedName("isGatekeeper")
    val isGatekeeper: Boolean,
    @SerializedName("isLocked")
    val isLocked: Boolean,
    @SerializedName("isRewardPending")
    val isRewardPending: Boolean,
    @SerializedName("gatekeeperActivityIds")
    val gatekeeperActivityIds: List<String>
)
