/*
 * Processing states, each bound to an identical uppercase JSON string.
 */
package com.calrovo.galvovan.network.rewards.model

import com.google.gson.annotations.SerializedName

/**
 * Any string not listed here reads as null.
 */
enum class POStatusResponse {
    @SerializedName(value = "COMPLETE")
    COMPLETE,

    @SerializedName(value = "PENDING")
    PENDING,

    @SerializedName(value = "IN_PROCESS")
    IN_PROCESS,

    @SerializedName(value = "INCOMPLETE")
    INCOMPLETE
}
