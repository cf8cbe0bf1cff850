/*
 * Wraps a whole-number donation amount that Gson writes under the JSON key amount.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class DonateRequest(
    @SerializedName("amount")
    val amount: Int
)
