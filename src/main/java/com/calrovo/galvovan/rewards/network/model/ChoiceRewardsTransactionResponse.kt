/*
 * Gson model for one rewards transaction as the server sends it, with each property bound to the
 * JSON key named in its annotation.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves that property null and callers
 * must check before use.
 */
data class ChoiceRewardsTransactionResponse(
    @SerializedName("txId")
    val txId: String?,
    @SerializedName("amount")
    val amount: AmountResponse?,
    @SerializedName("createdAt")
    val createdAt: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("planId")
    val planId: String?,
    @SerializedName("isCredit")
    val isCredit: Boolean?,
    @SerializedName("fulfillmentType")
    val fulfillmentType: String?,
    @SerializedName("fulfillmentDetails")
    val fulfillmentDetails: FulfillmentDetailsResponse?
)
