/*
 * Wraps incentive details that Gson reads from the JSON key "incentiveInfo".
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class UserStatsResponse(
    @SerializedName("incentiveInfo") val incentiveInfo: IncentiveInfoResponse
)
