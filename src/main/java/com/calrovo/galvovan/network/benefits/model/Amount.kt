/*
 * The currency comes from the iso4217 key, and the value is kept as a string.
 */
package com.calrovo.galvovan.network.benefits.model

import com.google.gson.annotations.SerializedName

data class Amount(
    @SerializedName("iso4217")
    val currency: String,
    val value: String
)
