/*
 * Gson-mapped content for the choice FTUE modal; every field is nullable, so any absent key
 * deserializes as null.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class ChoiceFtueModalResponse(
    @SerializedName("title")
    val title: String?,
    @SerializedName("shortDesc")
    val shortDesc: String?,
    @SerializedName("ctaLabel")
    val ctaLabel: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
)
