/*
 * Lists three tiers, each bound by Gson to a hyphenated wire name.
 */
package com.calrovo.galvovan.network.benefits.model

import com.google.gson.annotations.SerializedName

enum class BenefitTier {
    @SerializedName("TIER-1")
    TIER_1,
    @SerializedName("IN-NETWORK")
    IN_NETWORK,
    /**
     * The wire name here differs from the constant name.
     */
    @SerializedName("OUT-NETWORK")
    OUT_OF_NETWORK
}
