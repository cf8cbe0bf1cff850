/*
 * Gathers a user's health profile: two ages, lifestyle entries, and optional sections for
 * biometrics, conditions, other entries, recommendations and user facts.
 */
package com.calrovo.galvovan.healthprofile.interactor.model

data class HealthProfileData(
    private val rallyId: String,
    val rallyAge: Int,
    val realAge: Int,
    val lifestyle: List<HealthProfileLifestyle>,
    val biometric: List<HealthProfileBiometric>?,
    val conditions: List<HealthProfileCondition>?,
    private val other: List<HealthProfileOther>?,
    private val healthRecommendations: HealthProfileHealthRecommendations?,
    val userFacts: UserFacts?,
)
