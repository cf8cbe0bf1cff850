/*
 * Gson-mapped JSON item of a card utility list: a numeric id, a title and a nullable type.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class CardUtilityItemsResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: UCardConfigTypeResponse?
)
