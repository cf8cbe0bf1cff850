/*
 * Money value with an optional currency code. BigDecimal keeps decimal digits exact, and both
 * fields may be null.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class AmountResponse(

    @SerializedName("amount")
    val amount: BigDecimal?,

    @SerializedName("currency")
    val currency: String?,
)
