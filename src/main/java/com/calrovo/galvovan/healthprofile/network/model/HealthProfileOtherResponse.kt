/*
 * Gson-mapped entry for the "other" list, shaped like the condition entry: indicator, title,
 * description.
 */
package com.calrovo.galvovan.healthprofile.network.model

import com.google.gson.annotations.SerializedName

data class HealthProfileOtherResponse(
    @SerializedName("indicator")
    val indicator: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String
)
