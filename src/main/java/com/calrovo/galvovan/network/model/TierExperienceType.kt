/*
 * Gson maps the lowercase JSON strings standard, premium and tiered onto these three constants.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class TierExperienceType {
    @SerializedName("standard")
    STANDARD,
    @SerializedName("premium")
    PREMIUM,
    @SerializedName("tiered")
    TIERED,
}
