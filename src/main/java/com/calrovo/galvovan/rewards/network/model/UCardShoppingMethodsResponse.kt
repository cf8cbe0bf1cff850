/*
 * Gson model of a shopping-methods payload: a title and a header string, a nested two-string
 * description, and a list of ShoppingMethodResponse entries.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class UCardShoppingMethodsResponse(
    @SerializedName("mainTitle")
    val mainTitle: String,

    @SerializedName("mainDescription")
    val mainDescription: UCardShopMainDescriptionResponse,

    @SerializedName("header")
    val header: String,

    @SerializedName("items")
    val items: List<ShoppingMethodResponse>
)
