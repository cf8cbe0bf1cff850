package com.calrovo.galvovan.minisurvey.network.model

import com.google.gson.annotations.SerializedName

/**
 * Used to return classification taxonomy for a survey.
 *
 * @property surveyCategory the survey category
 * @property surveyType the survey type
 */
data class MiniSurveyClassification(

    @SerializedName("surveyCategory")
    val surveyCategory: String,

    @SerializedName("surveyType")
    val surveyType: String,
)
