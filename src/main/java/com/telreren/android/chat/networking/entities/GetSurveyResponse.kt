/*
 * Gson reads the "surveyUrl" key into a single non-null string.
 */
package com.telreren.android.chat.networking.entities

import com.google.gson.annotations.SerializedName

data class GetSurveyResponse(
    @field:SerializedName("surveyUrl")
    val surveyUrl: String
)
