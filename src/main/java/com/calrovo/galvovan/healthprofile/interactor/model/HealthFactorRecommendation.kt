/*
 * Groups recommendation items into seven category lists, from sleep to nutrition, each defaulting
 * to an empty list.
 */
package com.calrovo.galvovan.healthprofile.interactor.model

data class HealthFactorRecommendation(
    val sleepItems: List<HealthFactorRecommendationItems>? = arrayListOf(),
    val stateOfMindItems: List<HealthFactorRecommendationItems>? = arrayListOf(),
    private val preventativeCareItems: List<HealthFactorRecommendationItems>? = arrayListOf(),
    val alcoholItems: List<HealthFactorRecommendationItems>? = arrayListOf(),
    val nicotineItems: List<HealthFactorRecommendationItems>? = arrayListOf(),
    val fitnessItems: List<HealthFactorRecommendationItems>? = arrayListOf(),
    val nutritionItems: List<HealthFactorRecommendationItems>? = arrayListOf()
)
