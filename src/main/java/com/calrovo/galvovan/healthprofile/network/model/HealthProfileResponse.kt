/*
 * Gson model of a whole health profile: two ages, four entry lists, recommendations and user
 * facts.
 */
package com.calrovo.galvovan.healthprofile.network.model

import com.google.gson.annotations.SerializedName

/**
 * JSON key "id" fills rallyId; lifestyle is declared non-null, while the other lists and both
 * nested objects are nullable.
 */
data class HealthProfileResponse(
    @SerializedName("id")
    val rallyId: String,
    @SerializedName("rallyAge")
    val rallyAge: Int,
    @SerializedName("realAge")
    val realAge: Int,
    @SerializedName("lifestyle")
    val lifestyle: List<HealthProfileLifestyleResponse>,
    @SerializedName("biometric")
    val biometric: List<HealthProfileBiometricResponse>?,
    @SerializedName("conditions")
    val conditions: List<HealthProfileConditionResponse>?,
    @SerializedName("other")
    val other: List<HealthProfileOtherResponse>?,
    @SerializedName("healthRecommendations")
    val healthRecommendations: HealthProfileHealthRecommendationsResponse?,
    @SerializedName("userFacts")
    val userFacts: UserFactsResponse?
)
