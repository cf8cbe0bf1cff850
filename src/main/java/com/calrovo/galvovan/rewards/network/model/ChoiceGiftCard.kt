/*
 * Gson-mapped gift card choice: brand ID, physical-card flag and an exact BigDecimal amount.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class ChoiceGiftCard(
    @SerializedName("brandId")
    val brandId: String,
    @SerializedName("isPhysical")
    val isPhysical: Boolean,
    @SerializedName("amount")
    val amount: BigDecimal,
)
