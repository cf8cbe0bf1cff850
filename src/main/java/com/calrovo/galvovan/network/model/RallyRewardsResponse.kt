/*
 * Reads the JSON "transactionValue" field into coins through Gson's SerializedName mapping.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class RallyRewardsResponse(
    @SerializedName("transactionValue") val coins: Int
)
