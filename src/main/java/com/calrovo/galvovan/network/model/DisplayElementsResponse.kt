/*
 * Gson fills these three dashboard strings from the JSON keys given in each SerializedName
 * annotation.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class DisplayElementsResponse(
    @SerializedName("dashboardVersion") val dashboardVersion: String,
    @SerializedName("greeting") val greeting: String,
    @SerializedName("logo") val logo: String
)
