/*
 * Gson model of an inner and outer search radius, both read as meters.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class SearchRadius(
    @SerializedName("innerRadius")
    val innerSearchRadiusInMeters: Double,
    @SerializedName("outerRadius")
    val outerSearchRadiusInMeters: Double
)
