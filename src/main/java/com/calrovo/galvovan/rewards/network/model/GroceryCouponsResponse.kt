/*
 * Maps a grocery coupon's JSON description and title, either of which may be null.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class GroceryCouponsResponse(
    @SerializedName("description") val description: String?,
    @SerializedName("title") val title: String?
)
