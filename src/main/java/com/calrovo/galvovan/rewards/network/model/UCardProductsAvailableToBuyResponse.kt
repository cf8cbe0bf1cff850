/*
 * Gson model for a section of purchasable products: an optional purse type, a title, a description
 * and a product list.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * The type is nullable, so an unknown purse string gives null.
 */
data class UCardProductsAvailableToBuyResponse(
    @SerializedName("type")
    val type: UCardPurseTypeResponse?,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("products")
    val products: List<UCardProductResponse>
)
