/*
 * Holds a rewards balance that Gson reads from JSON. Every field is nullable, so absent keys are
 * left as null.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The JSON key last4 maps to uCardLastFourDigits, so the wire name differs from the property name.
 */
data class RewardsBalanceAmountResponse(
    @SerializedName("amount") val amount: BigDecimal?,
    @SerializedName("amountAvailable") val amountAvailable: BigDecimal?,
    @SerializedName("last4") val uCardLastFourDigits: String?,
    @SerializedName("totalUCardRewardsBalance") val totalUCardRewardsBalance: BigDecimal?,
    @SerializedName("giftCardInfo") val giftCardInfo: IncommGiftCardInfoResponse?,
    @SerializedName("earnedPending") val earnedPending: BigDecimal?,
    @SerializedName("currentElection") val currentElection: String?
)
