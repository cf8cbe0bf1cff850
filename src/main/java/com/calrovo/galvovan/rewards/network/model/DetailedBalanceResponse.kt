/*
 * Gson model that holds the amount available to redeem as an exact-decimal BigDecimal.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class DetailedBalanceResponse(
    @SerializedName("availableToRedeem") val availableToRedeem: BigDecimal,
)
