/*
 * Gson model of one transaction item line: a discount amount, plus a purse type and a reason code
 * that may each be null.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class UCardTransactionItemsResponse(
    @SerializedName("s3DiscountAmount")
    val s3DiscountAmount: Double,

    @SerializedName("uCardPurseType")
    val uCardPurseType: UCardPurseTypeResponse?,

    @SerializedName("clientReasonCode")
    val clientReasonCode: String?
)
