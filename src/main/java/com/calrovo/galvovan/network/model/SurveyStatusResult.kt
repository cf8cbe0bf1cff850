/*
 * Wraps the survey status that is read from the JSON field surveyStatus.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class SurveyStatusResult(
    @SerializedName("surveyStatus")
    val surveyStatus: SurveyStatus
)
