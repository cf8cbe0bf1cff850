/*
 * Carries the dashboard version, greeting text and logo string returned for the rewards dashboard
 * display.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class DisplayElementsResponse(
    @SerializedName("dashboardVersion")
    val dashboardVersion: String,
    @SerializedName("greeting")
    val greeting: String,
    @SerializedName("logo")
    val logo: String
)
