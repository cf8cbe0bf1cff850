/*
 * Carries the resetAvailable flag returned by the experience endpoint in SurveyService.
 */
package com.calrovo.galvovan.network.survey.model

import com.google.gson.annotations.SerializedName

data class SurveyExperienceResponse(
    @SerializedName("resetAvailable") val resetAvailable: Boolean
)
