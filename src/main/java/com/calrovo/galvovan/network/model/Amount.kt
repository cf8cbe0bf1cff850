/*
 * Money amount whose currency code Gson reads from the JSON key iso4217, with the value kept as
 * text.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class Amount(
    @SerializedName("iso4217")
    val currency: String,
    val value: String
)
