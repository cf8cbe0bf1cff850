/*
 * Describes a repeat schedule as a count, a gap between repeats and the gap's unit as text.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class RepeatDetailsResponse(
    @SerializedName("numRepeat") val numRepeat: Int,
    @SerializedName("repeatGapInterval") val repeatGapInterval: Int,
    @SerializedName("repeatUnit") val repeatUnit: String
)
