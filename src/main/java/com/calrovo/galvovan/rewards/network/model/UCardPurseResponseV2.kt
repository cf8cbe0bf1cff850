/*
 * Newer purse model with a non-nullable purse type, a Double available amount and optional start
 * and end date strings.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class UCardPurseResponseV2(
    @SerializedName("uCardPurseType")
    val uCardPurseType: UCardPurseTypeResponse,
    @SerializedName("availableAmount")
    val availableAmount: Double,
    @SerializedName("startDate")
    val startDate: String?,
    @SerializedName("endDate")
    val endDate: String?
)
