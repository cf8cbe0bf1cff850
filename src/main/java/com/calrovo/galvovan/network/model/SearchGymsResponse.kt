/*
 * Gson reads a gym search reply into this class. The locations list fills results, and
 * searchRadius may be absent or null.
 */
package com.calrovo.galvovan.network.model

import com.calrovo.galvovan.rewards.network.model.GymSearchResult
import com.google.gson.annotations.SerializedName

data class SearchGymsResponse(
    @SerializedName("locations") val results: List<GymSearchResult>,
    @SerializedName("searchRadius") val searchRadius: SearchRadius?
)
