/*
 * Gson model of an award earning reply: status and message, award type and media as enums, earned
 * and maximum amounts, optional balances and totals, and an optional nested bonus block. Nullable
 * fields may be absent from the JSON, while the two Int fields are not nullable.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * If awardEarning or maxAllowed is missing from the JSON, Gson leaves it at 0 rather than failing.
 */
data class POAwardEarningDetailsResponse(
    @SerializedName("success")
    val success: Boolean?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("awardType")
    val awardTypeResponse: POAwardTypeResponse?,
    @SerializedName("awardMedia")
    val awardMediaResponse: POAwardMediaResponse?,
    @SerializedName("awardEarning")
    val awardEarning: Int,
    @SerializedName("maxAllowed")
    val maxAllowed: Int,
    @SerializedName("giftCardBalance")
    val giftCardBalance: Int?,
    @SerializedName("awardTypeDescription")
    val awardTypeDescription: String?,
    @SerializedName("userRewardSummary")
    val userRewardSummary: String?,
    @SerializedName("primaryBonusAmount")
    val primaryBonusAmount: Int?,
    @SerializedName("primaryGrandTotal")
    val primaryGrandTotal: Int?,
    @SerializedName("externalAccountLink")
    val externalAccountLink: String?,
    @SerializedName("additionalBonusInfo")
    val additionalBonusInfo: POAwardAdditionalBonusInfoResponse?
)
