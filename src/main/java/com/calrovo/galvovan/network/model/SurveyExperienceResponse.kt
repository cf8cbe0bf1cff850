/*
 * Gson model for a response holding one flag, read from the same-named key.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class SurveyExperienceResponse(
    @SerializedName("resetAvailable")
    val resetAvailable: Boolean,
)
