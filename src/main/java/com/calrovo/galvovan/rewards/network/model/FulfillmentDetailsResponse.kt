/*
 * Gson model for fulfillment details, holding a brand display name, a URL and an image URL, each
 * of them nullable.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class FulfillmentDetailsResponse(
    @SerializedName("brandDisplayName")
    val brandDisplayName: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("imgUrl")
    val imgUrl: String?
)
