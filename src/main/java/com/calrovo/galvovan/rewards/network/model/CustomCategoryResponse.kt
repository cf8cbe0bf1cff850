/*
 * Gson model that pairs a custom category name with its description text.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class CustomCategoryResponse(
    @SerializedName("category") val category: String,
    @SerializedName("description") val description: String,
)
