/*
 * Request body for entering a sweepstake, naming the instanceId and how many entries to submit.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class SweepstakesEntryRequest(
    @field:SerializedName("instanceId") val instanceId: String,
    @field:SerializedName("numEntries") val numEntries: Int
)
