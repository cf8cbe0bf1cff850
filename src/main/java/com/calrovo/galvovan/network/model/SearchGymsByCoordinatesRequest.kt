/*
 * This is the Gson request body for searching gyms around a point. It is sent as userId plus a
 * coordinates object.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class SearchGymsByCoordinatesRequest(
    @SerializedName("userId") val rallyId: String,
    @SerializedName("coordinates") val searchRequest: SearchParameters
) {
    /**
     * Longitude goes out under the key long. Radii left null are dropped by Gson's default
     * settings instead of being sent as null.
     */
    data class SearchParameters(
        @SerializedName("lat") val latitude: Double,
        @SerializedName("long") val longitude: Double,
        @SerializedName("radiusStart") val innerSearchRadiusInMeters: Double? = null,
        @SerializedName("radiusEnd") val outerSearchRadiusInMeters: Double? = null,
    )
}
