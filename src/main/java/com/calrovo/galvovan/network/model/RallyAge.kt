/*
 * Carries two ages; Gson maps the JSON key "age" to calculatedAge and "surveyAge" to userAge.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class RallyAge(
    @SerializedName("age") val calculatedAge: Int?,
    @SerializedName("surveyAge") val userAge: Int
)
