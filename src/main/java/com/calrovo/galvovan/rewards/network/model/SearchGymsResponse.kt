/*
 * Gson model of a gym search reply: the JSON "locations" array fills results, plus an optional
 * search radius.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class SearchGymsResponse(
    @SerializedName("locations")
    val results: List<GymSearchResult>,
    @SerializedName("searchRadius")
    val searchRadius: SearchRadius?
)
