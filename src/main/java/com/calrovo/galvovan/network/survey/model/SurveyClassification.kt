/*
 * Holds a survey's category and type as two raw JSON strings read by Gson.
 */
package com.calrovo.galvovan.network.survey.model

import com.google.gson.annotations.SerializedName

data class SurveyClassification(
    @SerializedName("surveyCategory") val surveyCategory: String,
    @SerializedName("surveyType") val surveyType: String
)
