/*
 * Gson maps the JSON keys innerRadius and outerRadius onto two search radii in meters.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class SearchRadius(
    @SerializedName("innerRadius") val innerSearchRadiusInMeters: Double,
    @SerializedName("outerRadius") val outerSearchRadiusInMeters: Double
)
