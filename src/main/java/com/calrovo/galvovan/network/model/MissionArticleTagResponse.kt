/*
 * Maps lowercase JSON tag strings to constants. Each constant is read only from the exact string
 * in its annotation, so a server tag not listed here has no matching constant.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Enum of available mission article tags from the server.
 */
enum class MissionArticleTagResponse {

    @SerializedName("anxiety")
    ANXIETY,

    @SerializedName("biking")
    BIKING,

    @SerializedName("depression")
    DEPRESSION,

    @SerializedName("fitness")
    FITNESS,

    @SerializedName("food")
    FOOD,

    @SerializedName("health")
    HEALTH,

    /**
     * MEDICATIONS and MEDICINES are separate constants with separate keys, so a tag of one never
     * matches the other.
     */
    @SerializedName("medications")
    MEDICATIONS,

    @SerializedName("medicines")
    MEDICINES,

    @SerializedName("mentalhealth")
    MENTALHEALTH,

    @SerializedName("mindful")
    MINDFUL,

    @SerializedName("nutrition")
    NUTRITION,

    @SerializedName("recipes")
    RECIPES,

    @SerializedName("running")
    RUNNING,

    @SerializedName("sleep")
    SLEEP,

    @SerializedName("smoking")
    SMOKING,

    @SerializedName("strength")
    STRENGTH,

    @SerializedName("stress")
    STRESS,

    @SerializedName("swimming")
    SWIMMING,

    /**
     * QUITSMOKING is distinct from SMOKING, and its key is one word with no separator.
     */
    @SerializedName("quitsmoking")
    QUITSMOKING,

    @SerializedName("walking")
    WALKING,

    @SerializedName("weightloss")
    WEIGHTLOSS,

    @SerializedName("work")
    WORK
}
