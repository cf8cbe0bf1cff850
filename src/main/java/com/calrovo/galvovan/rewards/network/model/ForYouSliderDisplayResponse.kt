/*
 * Gson model for one For You slider item, holding a reward type, title, description, button label
 * and image URL.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * All five fields are nullable.
 */
data class ForYouSliderDisplayResponse(
    @SerializedName("rewardTypeName")
    val rewardTypeName: RewardsTypeName?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("ctaLabel")
    val ctaLabel: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
)
