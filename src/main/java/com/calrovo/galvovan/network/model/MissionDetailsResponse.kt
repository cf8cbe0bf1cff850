/*
 * Holds a mission's goal settings and display text as Gson parses them from a server reply.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class MissionDetailsResponse(
    @SerializedName("unit") val unit: MissionUnitResponse,
    @SerializedName("dailyMin") val dailyMin: Double,
    @SerializedName("dailyMax") val dailyMax: Double,
    @SerializedName("deviceEnabled") val deviceEnabled: Boolean,
    @SerializedName("criteriaToDisplay") val criteriaToDisplay: String,
    @SerializedName("criteriaUnitToDisplay") val criteriaUnitToDisplay: String,
    @SerializedName("potentialCoinYield") val potentialCoinYield: Int,
)
