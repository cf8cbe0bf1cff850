/*
 * Request body for a gym search around a point, giving {"coordinates":{"lat":…,"long":…}} plus
 * optional radiusStart and radiusEnd.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class SearchGymsByCoordinatesRequest(
    @SerializedName("coordinates")
    val searchRequest: SearchParameters
) {
    /**
     * Radii left at null are omitted from the output under default Gson settings.
     */
    data class SearchParameters(
        @SerializedName("lat")
        val latitude: Double,
        @SerializedName("long")
        val longitude: Double,
        @SerializedName("radiusStart")
        val innerSearchRadiusInMeters: Double? = null,
        @SerializedName("radiusEnd")
        val outerSearchRadiusInMeters: Double? = null
    )
}
