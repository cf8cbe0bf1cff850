/*
 * Wraps the userHistory JSON array of transactions, which stays null when the key is absent.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class ChoiceUserHistoryResponse(
    @SerializedName("userHistory")
    val userHistory: List<ChoiceRewardsTransactionResponse>?
)
