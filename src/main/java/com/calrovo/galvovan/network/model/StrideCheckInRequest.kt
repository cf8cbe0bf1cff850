package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Request object for initiating the Activity Check In
 * @param day The day being checked in.
 */
data class StrideCheckInRequest(
    @SerializedName("day")
    val day: String
)
