/*
 * Carries the parsed result of an award earning: status and message, the award's type and media,
 * BigDecimal amounts, display strings, an external account link and an optional nested additional
 * bonus. Gson fills each property from the key named in its @SerializedName, so renaming a Kotlin
 * property leaves the JSON format unchanged.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import com.calrovo.galvovan.network.rewards.model.POAwardMediaResponse
import com.calrovo.galvovan.network.rewards.model.POAwardTypeResponse
import java.math.BigDecimal

/**
 * awardEarning and maxAllowed are the only non-null amounts. awardTypeResponse and
 * awardMediaResponse read the keys awardType and awardMedia, which differ from their property
 * names.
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
    val awardEarning: BigDecimal,
    @SerializedName("maxAllowed")
    val maxAllowed: BigDecimal,
    @SerializedName("giftCardBalance")
    val giftCardBalance: BigDecimal?,
    @SerializedName("awardTypeDescription")
    val awardTypeDescription: String?,
    @SerializedName("userRewardSummary")
    val userRewardSummary: String?,
    @SerializedName("primaryBonusAmount")
    val primaryBonusAmount: BigDecimal?,
    @SerializedName("primaryGrandTotal")
    val primaryGrandTotal: BigDecimal?,
    @SerializedName("externalAccountLink")
    val externalAccountLink: String?,
    @SerializedName("additionalBonusInfo")
    val additionalBonusInfo: POAwardAdditionalBonusInfoResponse?
)
