/*
 * Gson maps each of the four JSON status strings to the matching constant here.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class POStatusResponse {
    @SerializedName("COMPLETE")
    COMPLETE,

    @SerializedName("PENDING")
    PENDING,

    @SerializedName("IN_PROCESS")
    IN_PROCESS,

    @SerializedName("INCOMPLETE")
    INCOMPLETE
}
