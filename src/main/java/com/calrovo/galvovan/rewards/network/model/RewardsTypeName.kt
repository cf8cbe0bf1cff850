/*
 * Closed set of reward types that Gson matches by exact string, and an unrecognised string parses
 * to null.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

enum class RewardsTypeName {
    @SerializedName("HSA")
    HSA,

    @SerializedName("PremiumDiscount")
    PremiumDiscount,

    @SerializedName("GiftCard")
    GiftCard,

    @SerializedName("HRA")
    HRA
}
