/*
 * Gson model of nullable title, description and ctaBtn strings, each null when its JSON key is
 * absent.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class ServicesAndOffersResponse(
    @SerializedName("ctaBtn")
    val ctaBtn: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("title")
    val title: String?
)
