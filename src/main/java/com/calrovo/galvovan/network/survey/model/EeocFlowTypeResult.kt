/*
 * Wraps the flowType JSON field, which Gson reads into an EeocFlowType.
 */
package com.calrovo.galvovan.network.survey.model

import com.google.gson.annotations.SerializedName

data class EeocFlowTypeResult(
    @SerializedName("flowType") val flowType: EeocFlowType
)
