/*
 * Enum of uCard purse types. When reading, Gson accepts each constant's value string or any of its
 * alternate spellings. When writing, it emits only the value string.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * Types of uCard Purses
 */
enum class UCardPurseTypeResponse {
    @SerializedName(alternate = ["RenewRewards"], value = "renew_rewards")
    RENEW_REWARDS,
    /**
     * For example, "OTCBenefit", "ucard_otc" and "otc" all read as OTC.
     */
    @SerializedName(alternate = ["OTCBenefit", "ucard_otc"], value = "otc")
    OTC,
    @SerializedName(alternate = ["HealthyFoodBenefit", "ucard_food"], value = "otc_food")
    OTC_FOOD,
    /**
     * A constant with no alternate accepts only its value string.
     */
    @SerializedName(value = "otc_food_utilities")
    OTC_FOOD_UTILITIES,
    @SerializedName(value = "grocery")
    GROCERY,
    @SerializedName(alternate = ["ucard_house_calls"], value = "house_calls")
    HOUSE_CALLS,
    @SerializedName(value = "flex")
    FLEX,
    @SerializedName(alternate = [""], value = "default")
    DEFAULT
}
