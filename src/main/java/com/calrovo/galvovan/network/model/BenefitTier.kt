/*
 * Gives the network tiers. The JSON names use hyphens, so each constant carries @SerializedName
 * for Gson.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class BenefitTier {
    @SerializedName("TIER-1")
    TIER_1,
    @SerializedName("IN-NETWORK")
    IN_NETWORK,
    @SerializedName("OUT-NETWORK")
    OUT_OF_NETWORK
}
