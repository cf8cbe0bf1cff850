/*
 * Gson fills a featured reward from JSON, with colorPair and campaignId typed non-null and the
 * other five fields nullable.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import com.calrovo.galvovan.network.benefits.model.ColorPair

/**
 * requiresMoreInfo is a nullable Boolean, so absent, true and false remain three distinct cases.
 */
data class POFeaturedRewardResponse(
    @SerializedName("headline")
    val headline: String?,
    @SerializedName("body")
    val body: String?,
    @SerializedName("colorPair")
    val colorPair: ColorPair,
    @SerializedName("activityId")
    val activityId: String?,
    @SerializedName("requiresMoreInfo")
    val requiresMoreInfo: Boolean?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("campaignId")
    val campaignId: String
)
