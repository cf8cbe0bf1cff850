/*
 * Gson model of an optional recommendation weight and category list; both are null when absent.
 */
package com.calrovo.galvovan.network.rewards.model

import com.google.gson.annotations.SerializedName

data class AdditionalInfoResponse(
    @SerializedName("recommendationWeight")
    val recommendationWeight: Int?,
    @SerializedName("categories")
    val categories: List<String>?
)
