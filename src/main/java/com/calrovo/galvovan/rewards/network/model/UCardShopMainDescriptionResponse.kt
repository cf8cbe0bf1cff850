/*
 * Gson model holding two description strings, read from the JSON keys otc and otc_food.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class UCardShopMainDescriptionResponse (
    @SerializedName("otc")
    val otc: String,

    @SerializedName("otc_food")
    val food: String
)
