/*
 * Pairs a Double interval with an Int coin value from JSON.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class MilestoneAmountResponse(

    @SerializedName("interval")
    val interval: Double,

    @SerializedName("coinValue")
    val coinValue: Int
)
