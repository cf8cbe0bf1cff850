/*
 * Request body carrying a whole-number donation amount under the "amount" key.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class DonateRequest(
    @SerializedName("amount")
    val amount: Int
)
