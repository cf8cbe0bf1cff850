/*
 * Gson model of a retailer whose name is nullable, so readers must handle a missing name.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class UCardSolutranRetailerResponse(
    @SerializedName("name")
    val name: String?
)
