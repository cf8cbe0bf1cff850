/*
 * Holds one health factor's recommendation list as Gson reads it from JSON, along with its ranking
 * scheme, ranking algorithm and as-of date.
 */
package com.calrovo.galvovan.healthprofile.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every constructor argument has a default, so Kotlin also generates a no-arg constructor, and a
 * JSON object with no items key leaves an empty, mutable list.
 */
data class HealthFactor(

    @SerializedName("hashId")
    var hashId: String? = null,

    @SerializedName("rallyId")
    var rallyId: String? = null,

    @SerializedName("items")
    var items: ArrayList<HealthItems> = ArrayList(),

    @SerializedName("asOfDate")
    var asOfDate: String? = null,

    @SerializedName("rankingScheme")
    var rankingScheme: String? = null,

    @SerializedName("rankingAlgo")
    var rankingAlgo: String? = null
)
