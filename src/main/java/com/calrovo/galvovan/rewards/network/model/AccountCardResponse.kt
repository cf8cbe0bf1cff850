/*
 * Gson model of one account card, with its status and product type each mapped onto an enum.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class AccountCardResponse(
    @SerializedName("status")
    val status: AccountCardStatusResponse,

    @SerializedName("productType")
    val productType: AccountProductTypeResponse
)
