package com.calrovo.galvovan.network.survey.model

import com.google.gson.annotations.SerializedName

/**
 * The response of whether the user has completed a profile survey. Note that if a survey has
 * never been started this response will have a status of
 * [com.calrovo.galvovan.network.survey.model.SurveyStatus.NOT_STARTED]
 */
data class SurveyStatusResult(
    @SerializedName("surveyStatus") val surveyStatus: SurveyStatus
)
