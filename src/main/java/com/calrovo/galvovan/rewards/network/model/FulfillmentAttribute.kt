/*
 * Gson model for a fulfillment attribute, holding its name, the values it accepts, and whether a
 * secondary value is allowed.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class FulfillmentAttribute(
    @SerializedName("name")
    val name: String,
    @SerializedName("acceptedValues")
    val acceptedValues: List<String>,
    @SerializedName("allowSecondary")
    val allowSecondary: Boolean
)
