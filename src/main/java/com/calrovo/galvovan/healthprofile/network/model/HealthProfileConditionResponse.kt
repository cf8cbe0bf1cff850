/*
 * Gson-mapped condition entry whose indicator, title and description come from same-named JSON
 * keys.
 */
package com.calrovo.galvovan.healthprofile.network.model

import com.google.gson.annotations.SerializedName

data class HealthProfileConditionResponse(
    @SerializedName("indicator")
    val indicator: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String
)
