/*
 * Activity categories; Gson matches each constant by its SerializedName string, which equals its
 * type value.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class ActivityCategoryResponse(val type: String) {
    @SerializedName("Exercise")
    EXERCISE("Exercise"),

    @SerializedName("Nutrition")
    NUTRITION("Nutrition"),

    @SerializedName("State of Mind")
    SOM("State of Mind")
}
