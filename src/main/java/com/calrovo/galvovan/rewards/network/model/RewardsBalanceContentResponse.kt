/*
 * Gson reads a rewards balance content JSON object into these nullable text fields, each bound to
 * the key in its annotation, so a missing key leaves that property null.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class RewardsBalanceContentResponse(
    @SerializedName("redemptionCTACopyHasBalance")
    val redemptionCtaCopyHasBalance: String?,
    @SerializedName("redemptionCTACopyHasNoBalance")
    val redemptionCtaCopyHasNoBalance: String?,
    @SerializedName("balanceImage")
    val balanceImage: String?,
    @SerializedName("balanceHeader")
    val balanceHeader: String?,
    @SerializedName("cardActivityInfo")
    val cardActivityInfo: String?,
    @SerializedName("pendingCardInfo")
    val pendingCardInfo: String?
)
