/*
 * Gson model of card-use content: one description string and a list of UCardUseTypesResponse
 * entries.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class UCardUseResponse(
    @SerializedName("mainDescription")
    val mainDescription: String,

    @SerializedName("items")
    val items: List<UCardUseTypesResponse>
)
