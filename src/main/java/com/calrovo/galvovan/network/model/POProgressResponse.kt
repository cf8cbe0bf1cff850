/*
 * Gson model pairing a title with two integers, max and count, read from the JSON keys of the same
 * names.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class POProgressResponse(
    @SerializedName("title")
    val title: String,

    @SerializedName("max")
    val max: Int,

    @SerializedName("count")
    val count: Int,
)
