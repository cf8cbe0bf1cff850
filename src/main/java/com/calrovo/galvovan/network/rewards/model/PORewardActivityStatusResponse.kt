/*
 * Lists the reward activity statuses a response can carry, each constant bound to its exact JSON
 * string by annotation.
 */
package com.calrovo.galvovan.network.rewards.model

import com.google.gson.annotations.SerializedName

/**
 * Gson matches these strings case-sensitively and yields null for a string not listed, so an
 * unknown status reads as null instead of failing.
 */
enum class PORewardActivityStatusResponse {
    @SerializedName(value = "already_earned_on_previous_plan")
    ALREADY_EARNED_ON_PREVIOUS_PLAN,

    @SerializedName(value = "entered")
    ENTERED,

    @SerializedName(value = "won")
    WON,

    @SerializedName(value = "redeemed")
    REDEEMED,

    @SerializedName(value = "claimed")
    CLAIMED,

    @SerializedName(value = "declined")
    DECLINED,

    @SerializedName(value = "donated")
    DONATED,

    @SerializedName(value = "auction")
    AUCTION,

    @SerializedName(value = "initialized")
    INITIALIZED,

    @SerializedName(value = "pendingTransaction")
    PENDING_TRANSACTION,

    @SerializedName(value = "completedTransaction")
    COMPLETED_TRANSACTION,

    @SerializedName(value = "rejected")
    REJECTED,

    @SerializedName(value = "completed")
    COMPLETED,

    @SerializedName(value = "reversed")
    REVERSED,

    /**
     * Gson reads this constant from the annotated string, not from the constant's name.
     */
    @SerializedName(value = "rejected_but_earned_coins")
    REVERSED_BUT_EARNED_COINS
}
