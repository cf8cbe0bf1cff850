/*
 * Gson maps each server status string to one of these constants, whose Kotlin names differ from
 * the wire strings.
 */
package com.calrovo.galvovan.network.survey.model

import com.google.gson.annotations.SerializedName

enum class SurveyStatus {
    @SerializedName("completedSurvey")
    COMPLETED,

    @SerializedName("midSurvey")
    NOT_COMPLETE,

    @SerializedName("NotPermitted")
    NOT_PERMITTED,

    @SerializedName("noSurvey")
    NOT_STARTED
}
