/*
 * Gson model of one transaction: its id, timestamp, total, type, distributor, debit/credit
 * indicator, a list of item lines and a retailer that may be null.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

/**
 * Gson has no built-in adapter for java.time LocalDateTime, so reading transactionDateTime depends
 * on the Gson instance in use having one registered.
 */
data class UCardTransactionDetailsResponse(
    @SerializedName("id")
    val id: Long,

    @SerializedName("transactionDateTime")
    val transactionDateTime: LocalDateTime,

    @SerializedName("transactionTotal")
    val transactionTotal: Double,

    @SerializedName("transactionType")
    val transactionType: String,

    @SerializedName("distributor")
    val distributor: String,

    @SerializedName("debitCreditIndicator")
    val debitCreditIndicator: String,

    @SerializedName("items")
    val items: List<UCardTransactionItemsResponse>,

    @SerializedName("retailer")
    val retailer: UCardSolutranRetailerResponse?
)
