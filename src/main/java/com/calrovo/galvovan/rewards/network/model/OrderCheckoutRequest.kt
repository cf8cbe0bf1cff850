/*
 * Sends the rewards to apply at checkout and whether choice rewards are the default option.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class OrderCheckoutRequest(
    @SerializedName("isChoiceRewardsDefaultOption") val isChoiceRewardsDefaultOption : Boolean,
    @SerializedName("rewards") val rewards : List<RewardOrderItem>,
)
