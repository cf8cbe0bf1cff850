/*
 * Gson model of a JSON object with three boolean flags and a list of activity id strings, each
 * read from its SerializedName key.
 */
package com.calrovo.galvovan.network.model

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
