package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * "How it works" text of the card balances.
 */
data class HowItWorksResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("ctaBtn") val ctaBtn: String?
)
