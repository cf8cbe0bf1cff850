/*
 * Gson binds a product reply here: UPC text, integer check digit and benefit purses.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class ProductDetailsResponse(
    @SerializedName("upc") val upc: String,
    @SerializedName("checkDigit") val checkDigit: Int,
    @SerializedName("purses") val purses: List<BenefitDetailsResponse>
)
