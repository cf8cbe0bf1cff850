/*
 * Gson maps a card utility section's JSON header and list of items into this class.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class CardUtilityResponse(
   @SerializedName("header")
   val header: String,
   @SerializedName("items")
   val items: List<CardUtilityItemsResponse>
)
