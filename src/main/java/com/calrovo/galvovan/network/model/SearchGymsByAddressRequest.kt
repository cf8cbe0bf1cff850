/*
 * This is the Gson request body for searching gyms near an address. The userId key carries
 * rallyId, and the address key carries the nested search parameters.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class SearchGymsByAddressRequest(
    @SerializedName("userId") val rallyId: String,
    @SerializedName("address") val searchRequest: SearchParameters
) {
    /**
     * Radii left unset stay null, and Gson leaves null fields out of the JSON by default.
     */
    data class SearchParameters(
        @SerializedName("address") val address: String,
        @SerializedName("radiusStart") val innerSearchRadiusInMeters: Double? = null,
        @SerializedName("radiusEnd") val outerSearchRadiusInMeters: Double? = null,
    )
}
