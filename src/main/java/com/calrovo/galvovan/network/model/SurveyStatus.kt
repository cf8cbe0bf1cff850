package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Wire values must match exactly, including the capitalised "NotPermitted".
 */
enum class SurveyStatus {
    @SerializedName("completedSurvey") COMPLETED, // Completed the survey
    @SerializedName("midSurvey") NOT_COMPLETE, // In the middle of survey
    @SerializedName("NotPermitted") NOT_PERMITTED, // Not permitted to take the survey
    @SerializedName("noSurvey") NOT_STARTED // never started the survey
}
