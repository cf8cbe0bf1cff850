/*
 * Pairs a parsed balance amount with its display content from one rewards balance reply.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills balance from whichever of the four listed keys appears, and takes the last one parsed
 * if several do.
 */
data class RewardsBalanceDataResponse(
    @SerializedName(
        value = "giftCardBalance",
        alternate = ["reloadableGiftCardBalance", "choiceRewardsBalance", "ucardBalance"]
    )
    val balance: RewardsBalanceAmountResponse?,
    @SerializedName("content")
    val content: RewardsBalanceContentResponse?
)
