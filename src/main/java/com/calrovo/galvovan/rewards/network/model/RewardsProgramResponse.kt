/*
 * Gson model for a rewards program's title, description and button text, all nullable.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class RewardsProgramResponse(
    @SerializedName("ctaBtn")
    val ctaBtn: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("title")
    val title: String?
)
