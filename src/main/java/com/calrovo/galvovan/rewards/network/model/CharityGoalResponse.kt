/*
 * One Gson-mapped charity goal, pairing a coin amount with a money value kept as text.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class CharityGoalResponse(
    @SerializedName("coinValue")
    val coinValue: Int,
    @SerializedName("moneyValue")
    val moneyValue: String,
)
