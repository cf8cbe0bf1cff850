/*
 * Gson maps a duration split into whole days, hours, minutes and seconds, each held in its own
 * integer field.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class TimeBreakdownResponse(
    @SerializedName("days")
    val days: Int,
    @SerializedName("hours")
    val hours: Int,
    @SerializedName("minutes")
    val minutes: Int,
    @SerializedName("seconds")
    val seconds: Int
)
