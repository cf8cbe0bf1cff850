package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * API's response data model for reward earning details
 */
data class RewardEarningDetailsResponse(
    @SerializedName("haveAccessToGiftCardGallery")
    val haveAccessToGiftCardGallery: Boolean,
    @SerializedName("giftCardBalance")
    val giftCardBalance: BigDecimal,
    @SerializedName("detailedBalance")
    val detailedBalance: DetailedBalanceResponse?,
    @SerializedName("awardEarningDetails")
    val awardEarningDetails: POAwardEarningDetailsResponse?,
    @SerializedName("taxRemainder")
    val taxRemainder: BigDecimal
)
