/*
 * Gson model that pairs one purse type with its available amount, held as a Double.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class BenefitDetailsResponse(
    @SerializedName("purseType") val purseType: UCardPurseTypeResponse,
    @SerializedName("availableAmount") val availableAmount: Double,
)
