/*
 * Check-in request body carrying only the day, as a string.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class StrideCheckInRequest(
    @SerializedName("day")
    val day: String
)
