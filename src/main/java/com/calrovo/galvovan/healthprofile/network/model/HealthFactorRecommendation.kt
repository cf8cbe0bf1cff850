/*
 * Groups recommendations by health area, with one HealthFactor per JSON key such as sleep, fitness
 * or nutrition, for Gson to deserialize.
 */
package com.calrovo.galvovan.healthprofile.network.model

import com.google.gson.annotations.SerializedName

/**
 * Each area defaults to an empty HealthFactor, so a missing key yields an object with an empty
 * items list; the types stay nullable because an explicit JSON null still assigns null.
 */
data class HealthFactorRecommendation (
    @SerializedName("sleep")
    var sleep: HealthFactor? = HealthFactor(),

    @SerializedName("stateOfMind")
    var stateOfMind: HealthFactor? = HealthFactor(),

    @SerializedName("preventativeCare")
    var preventativeCare: HealthFactor? = HealthFactor(),

    @SerializedName("alcohol")
    var alcohol: HealthFactor? = HealthFactor(),

    @SerializedName("nicotine")
    var nicotine: HealthFactor? = HealthFactor(),

    @SerializedName("fitness")
    var fitness: HealthFactor? = HealthFactor(),

    @SerializedName("nutrition")
    var nutrition: HealthFactor? = HealthFactor()
)
