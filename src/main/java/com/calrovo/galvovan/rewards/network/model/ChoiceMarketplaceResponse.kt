/*
 * Marketplace settings parsed by Gson: labels and copy strings, two flags for the carousel and
 * popular rewards, nested FTUE text and a list of reward copy entries, with every field nullable.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class ChoiceMarketplaceResponse(
    @SerializedName("marketplaceName")
    val marketplaceName: String?,
    @SerializedName("marketplaceDescription")
    val marketplaceDescription: String?,
    @SerializedName("wellnessAccountBalanceLabel")
    val wellnessAccountBalanceLabel: String?,
    @SerializedName("spentRewardsLabel")
    val spentRewardsLabel: String?,
    @SerializedName("displayCarousel")
    val displayCarousel: Boolean?,
    @SerializedName("displayPopularRewards")
    val displayPopularRewards: Boolean?,
    @SerializedName("redeemFromMarketplaceCTACopy")
    val redeemFromMarketplaceCTACopy: String?,
    @SerializedName("emptyCartBody")
    val emptyCartBody: String?,
    @SerializedName("choiceMarketplaceFTUE")
    val choiceMarketplaceFTUE: ChoiceMarketplaceFTUEResponse?,
    @SerializedName("choiceRewardCopy")
    val choiceRewardCopyList: List<ChoiceRewardsCopyResponse>?,
)
