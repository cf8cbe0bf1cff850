package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * House-calls program text and link of the earn-rewards pod.
 */
data class HouseCallsProgramResponse(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("ctaBtn") val ctaBtn: String,
    @SerializedName("ctaLink") val ctaLink: String
)
