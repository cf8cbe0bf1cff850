/*
 * Gson request body that sends a single integer under the key bid.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class BidRequest(
    @SerializedName("bid") val bid: Int,
)
