/*
 * Gson model for the featured-rewards settings: a header, an optional description and two display
 * flags.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class POFeaturedRewardsConfigResponse(
    @SerializedName("featuredRewardsHeader")
    val featuredRewardsHeader: String,
    @SerializedName("featuredRewardsDescription")
    val featuredRewardsDescription: String?,
    @SerializedName("displayFeaturedInNonCompletePO")
    val displayFeaturedInNonCompletePo: Boolean,
    @SerializedName("displayFeaturedIfActivityComplete")
    val displayFeaturedIfActivityComplete: Boolean
)
