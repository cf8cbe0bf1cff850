/*
 * Reads the JSON transactionValue into coins as an integer.
 */
package com.calrovo.galvovan.network.rewards.model

import com.google.gson.annotations.SerializedName

data class RallyRewardsResponse(
    @SerializedName("transactionValue")
    val coins: Int
)
