/*
 * Gathers the balances sections benefitTile, earnRewards, earnedRewards and howItWorks, each read
 * from its SerializedName key.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so BalancesResponse() builds an instance with no sections.
 */
data class BalancesResponse(
    @SerializedName("benefitTile") val benefitTile: BenefitTileResponse? = null,
    @SerializedName("earnRewards") val earnRewards: EarnRewardsResponse? = null,
    @SerializedName("earnedRewards") val earnedRewards: EarnedRewardsResponse? = null,
    @SerializedName("howItWorks") val howItWorks: HowItWorksResponse? = null
)
