/*
 * Reward value with its currency; amount is BigDecimal, which keeps decimal digits exact.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class RewardAmount(
    @SerializedName("amount")
    val amount: BigDecimal,

    @SerializedName("currency")
    val currency: String
)
