/*
 * Parsed progress entry: a title with a count measured against a max.
 */
package com.calrovo.galvovan.network.rewards.model

import com.google.gson.annotations.SerializedName

data class POProgressResponse(
    @SerializedName(value = "title")
    val title: String,
    @SerializedName(value = "max")
    val max: Int,
    @SerializedName(value = "count")
    val count: Int
)
