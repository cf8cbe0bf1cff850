/*
 * Holds success targets as daily, weekly and week-count integers, each mapped by Gson to a JSON
 * key of the same name.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class SuccessCriteriaResponse(
    @SerializedName("daily")
    val daily: Int,
    @SerializedName("weekly")
    val weekly: Int,
    @SerializedName("numWeeks")
    val numWeeks: Int,
)
