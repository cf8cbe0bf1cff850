/*
 * Top-level rewards configuration that groups the reward type entries together with client-wide
 * settings.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle an absent rewardTypes list.
 */
data class ChoiceRewardsConfigResponse(
    @SerializedName("client") val client: String?,
    @SerializedName("defaultRewardType") val defaultRewardType: String?,
    @SerializedName("spouseConfigurable") val spouseConfigurable: Boolean?,
    @SerializedName("rewardTypes") val rewardTypes: List<ChoiceRewardTypesResponse>?
)
