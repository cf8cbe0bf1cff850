/*
 * Holds an activity's gatekeeper flags and a list of related activity id strings, all read by
 * Gson.
 */
package com.calrovo.galvovan.network.rewards.model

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
