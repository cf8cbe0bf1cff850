/*
 * Gson model that pairs a list of transaction details with a server-reported totalCount held as an
 * Int.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class UCardTransactionsResponse(

    @SerializedName("totalCount")
    val totalCount: Int,

    @SerializedName("transactions")
    val transactions: List<UCardTransactionDetailsResponse>,
)
