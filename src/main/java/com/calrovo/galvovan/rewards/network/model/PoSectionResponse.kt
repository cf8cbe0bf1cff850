/*
 * Holds optional text for the current election and for the change-reward and redeem buttons, all
 * read by Gson.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class PoSectionResponse(
    @SerializedName("currentElectedDesc") val currentElectedDesc: String?,
    @SerializedName("changeRewardCtaLabel") val changeRewardCtaLabel: String?,
    @SerializedName("redeemCtaLabel") val redeemCtaLabel: String?
)
