/*
 * Collects ten required, non-null CategoryScore values, one for each health category, from overall
 * health and biometrics through habits such as sleep and stress.
 */
package com.calrovo.galvovan.healthprofile.interactor.model

data class UserFacts(
    val healthScore: CategoryScore,
    val stateOfMindScore: CategoryScore,
    val nicotineScore: CategoryScore,
    val exerciseScore: CategoryScore,
    val dietScore: CategoryScore,
    val biometricScore: CategoryScore,
    val alcoholScore: CategoryScore,
    val sleepScore: CategoryScore,
    val weightScore: CategoryScore,
    val stressScore: CategoryScore
)
