/*
 * Gson model pairing an optional balance card type with an optional content type, read from
 * "balanceCard" and "contentType".
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class ShowBalanceWidgetResponse(
    @SerializedName("balanceCard")
    val balanceCardType: PORewardsBalanceCardType?,
    @SerializedName("contentType")
    val contentCardType: PORewardsBalanceContentType?
)
