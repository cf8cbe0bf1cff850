/*
 * Enumerates tier experience kinds, which Gson matches from the lowercase JSON strings.
 */
package com.calrovo.galvovan.network.benefits.model

import com.google.gson.annotations.SerializedName

enum class TierExperienceType {
    @SerializedName("standard")
    STANDARD,

    @SerializedName("premium")
    PREMIUM,

    @SerializedName("tiered")
    TIERED
}
