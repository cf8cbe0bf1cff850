/*
 * Holds a reward balance as an integer, with a breakdown of the time remaining on it.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class ExpiringRewardResponse(
    @SerializedName("balance") val balance: Int,
    @SerializedName("timeRemaining") val timeRemaining: TimeBreakdownResponse
)
