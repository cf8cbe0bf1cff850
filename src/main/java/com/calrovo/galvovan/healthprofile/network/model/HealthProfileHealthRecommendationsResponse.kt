/*
 * Gson-mapped wrapper carrying only the rallyId string from its JSON object.
 */
package com.calrovo.galvovan.healthprofile.network.model

import com.google.gson.annotations.SerializedName

data class HealthProfileHealthRecommendationsResponse(
    @SerializedName("rallyId")
    val rallyId: String
)
