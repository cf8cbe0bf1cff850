/*
 * Request body for a gym search by address, whose text ends up nested at address.address.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class SearchGymsByAddressRequest(
    @SerializedName("address")
    val searchRequest: SearchParameters
) {
    /**
     * Both radii default to null, and default Gson settings leave them out of the JSON.
     */
    data class SearchParameters(
        @SerializedName("address")
        val address: String,
        @SerializedName("radiusStart")
        val innerSearchRadiusInMeters: Double? = null,
        @SerializedName("radiusEnd")
        val outerSearchRadiusInMeters: Double? = null
    )
}
