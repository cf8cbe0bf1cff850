/*
 * One charity goal, pairing a coin amount with its money amount kept as text.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class CharityGoalResponse(
    @SerializedName("coinValue")
    val coinValue: Int,
    @SerializedName("moneyValue")
    val moneyValue: String
)
