/*
 * Models survey metadata from JSON: the chapter list, an optional current question, identifiers,
 * locale, version and an optional skip threshold.
 */
package com.calrovo.galvovan.network.survey.model

import com.google.gson.annotations.SerializedName

data class SurveyMetaData(
    @SerializedName("chapters") val chapters: List<Chapter>,
    @SerializedName("currentQuestion") val currentQuestion: SurveyQuestion?,
    @SerializedName("instanceId") val instanceId: String,
    @SerializedName("locale") val locale: String,
    @SerializedName("surveyId") val surveyId: String,
    @SerializedName("surveyVersion") val surveyVersion: Int,
    @SerializedName("skipAllowedAfter") val skipAllowedAfter: Int?,
) {
    /**
     * Each chapter carries only a name, which may be null.
     */
    data class Chapter(
        @SerializedName("name") val name: String?
    )
}
