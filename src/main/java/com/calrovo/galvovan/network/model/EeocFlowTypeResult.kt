/*
 * Wraps the single flowType field; under Gson's enum handling, an unmatched string leaves it null.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class EeocFlowTypeResult(
    @SerializedName("flowType") val flowType: EeocFlowType
)
