/*
 * Maps activity icon names in JSON to enum constants through Gson SerializedName annotations, so
 * each constant matches only its annotated string and never its own Kotlin name.
 */
package com.calrovo.galvovan.network.rewards.model

import com.google.gson.annotations.SerializedName

enum class POActivityIconNameResponse {
    /**
     * The BlackCircle suffix in the JSON string is dropped from the constant name, here and for
     * the no-smoking and survey icons.
     */
    @SerializedName("challengesBlackCircle")
    CHALLENGES,
    @SerializedName("coaching")
    COACHING,
    @SerializedName("diseaseManagement")
    DISEASE_MANAGEMENT,
    @SerializedName("fitnessReimbursement")
    FITNESS_REIMBURSEMENT,
    @SerializedName("healthCostEstimate")
    HEALTH_COST_ESTIMATE,
    @SerializedName("healthTarget")
    HEALTH_TARGET,
    @SerializedName("maternity")
    MATERNITY,
    @SerializedName("missions")
    MISSIONS,
    @SerializedName("noSmokingBlackCircle")
    NO_SMOKING,
    @SerializedName("screening")
    SCREENING,
    @SerializedName("surveyBlackCircle")
    SURVEY,
    /**
     * The constant name is shortened from its string, so achievedMaxCap becomes ACHIEVED_MAX.
     */
    @SerializedName("achievedMaxCap")
    ACHIEVED_MAX,
    @SerializedName("genericFitness")
    GENERIC_FITNESS,
    @SerializedName("genericNutrition")
    GENERIC_NUTRITION,
    @SerializedName("vaccine")
    VACCINE,
    @SerializedName("familyWellness")
    FAMILY_WELLNESS,
    @SerializedName("mentalHealth")
    MENTAL_HEALTH,
    @SerializedName("meditation")
    MEDITATION,
    @SerializedName("virtualVisits")
    VIRTUAL_VISITS,
    @SerializedName("sleepHealth")
    SLEEP_HEALTH,
    @SerializedName("quiz")
    QUIZ,
    /**
     * Gson reads any icon string not listed here as null.
     */
    @SerializedName("backPain")
    BACK_PAIN
}
