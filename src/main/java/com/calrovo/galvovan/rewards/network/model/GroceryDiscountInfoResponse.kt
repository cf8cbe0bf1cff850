/*
 * Reads the grocery discount count from the JSON key numDiscounts as an Int.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class GroceryDiscountInfoResponse(
    @SerializedName("numDiscounts") val numDiscounts: Int
)
