/*
 * Gson model for a named fulfillment choice, with a required primary value and a nullable
 * secondary one.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class FulfillmentChoice(
    @SerializedName("name")
    val name: String,
    @SerializedName("primaryChoice")
    val primaryChoice: String,
    @SerializedName("secondaryChoice")
    val secondaryChoice: String?
)
