/*
 * Gson model of a survey instance's state: its chapter list, an optional current question, and
 * identifiers for survey, instance, locale and version.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class SurveyMetaData(
    @SerializedName("chapters")
    val chapters: List<Chapter>,
    @SerializedName("currentQuestion")
    val currentQuestion: SurveyQuestion?,
    @SerializedName("instanceId")
    val instanceId: String,
    @SerializedName("locale")
    val locale: String,
    @SerializedName("surveyId")
    val surveyId: String,
    @SerializedName("surveyVersion")
    val surveyVersion: Int
) {
    /**
     * The name is nullable, so a chapter without a name key deserializes with null.
     */
    data class Chapter(
        @SerializedName("name")
        val name: String?
    )
}
