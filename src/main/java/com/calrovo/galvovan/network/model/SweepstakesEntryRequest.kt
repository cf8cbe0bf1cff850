/*
 * Request body naming a survey instance and how many sweepstakes entries to make.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class SweepstakesEntryRequest(
    @SerializedName("instanceId")
    val instanceId: String,
    @SerializedName("numEntries")
    val numEntries: Int
)
