/*
 * Holds a user's per-category scores, which Gson fills by matching each SerializedName key to its
 * property. Every score is nullable, so a key missing from the JSON leaves that property null.
 */
package com.calrovo.galvovan.healthprofile.network.model

import com.google.gson.annotations.SerializedName

data class UserFactsResponse(
    @SerializedName("healthScore")
    val healthScore: CategoryScoreResponse?,
    @SerializedName("stateOfMindCategoryScore")
    val stateOfMindScore: CategoryScoreResponse?,
    @SerializedName("nicotineCategoryScore")
    val nicotineScore: CategoryScoreResponse?,
    @SerializedName("exerciseCategoryScore")
    val exerciseScore: CategoryScoreResponse?,
    @SerializedName("dietCategoryScoreFact")
    val dietScore: CategoryScoreResponse?,
    @SerializedName("biometricCategoryScore")
    val biometricScore: CategoryScoreResponse?,
    @SerializedName("alcoholCategoryScore")
    val alcoholScore: CategoryScoreResponse?,
    @SerializedName("sleepCategoryScore")
    val sleepScore: CategoryScoreResponse?,
    @SerializedName("weightCategoryScore")
    val weightScore: CategoryScoreResponse?,
    @SerializedName("stressCategoryScore")
    val stressScore: CategoryScoreResponse?
)
