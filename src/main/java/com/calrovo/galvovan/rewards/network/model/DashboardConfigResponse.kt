/*
 * Gson wrapper whose single config field holds the display elements response.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class DashboardConfigResponse(
    @SerializedName("config") val config: DisplayElementsResponse,
)
