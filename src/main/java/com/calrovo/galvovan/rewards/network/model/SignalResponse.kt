/*
 * Pairs a signal id with its progression id; @SerializedName fixes both JSON keys.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class SignalResponse(
    @SerializedName("signalId")
    val signalId: String,
    @SerializedName("progressionId")
    val progressionId: String
)
