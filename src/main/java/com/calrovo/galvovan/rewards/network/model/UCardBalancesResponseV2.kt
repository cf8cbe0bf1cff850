/*
 * Second balance model: overall uCard and rewards totals as Double, plus the V2 purse entries
 * under "purses".
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class UCardBalancesResponseV2(
    @SerializedName("totalUCardBalance")
    val totalUCardBalance: Double,
    @SerializedName("totalUCardRewardsBalance")
    val totalUCardRewardsBalance: Double,
    @SerializedName("purses")
    val purses: List<UCardPurseResponseV2>
)
