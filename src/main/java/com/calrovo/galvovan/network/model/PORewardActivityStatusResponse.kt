package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Lists reward activity statuses that Gson maps from JSON strings through each constant's
 * SerializedName value. Under Gson's enum handling, a string not listed here reads as null.
 */
enum class PORewardActivityStatusResponse {
    @SerializedName("already_earned_on_previous_plan")
    ALREADY_EARNED_ON_PREVIOUS_PLAN,

    @SerializedName("entered")
    ENTERED,
    @SerializedName("won")
    WON,
    @SerializedName("redeemed")
    REDEEMED,
    @SerializedName("claimed")
    CLAIMED,

    @SerializedName("declined")
    DECLINED,
    @SerializedName("donated")
    DONATED,
    @SerializedName("auction")
    AUCTION,

    @SerializedName("initialized")
    INITIALIZED,
    /**
     * The wire values are not all in one case style: this one and completedTransaction are
     * camelCase, while others use snake_case, so each must match exactly as written.
     */
    @SerializedName("pendingTransaction")
    PENDING_TRANSACTION,
    @SerializedName("completedTransaction")
    COMPLETED_TRANSACTION,
    @SerializedName("rejected")
    REJECTED,

    @SerializedName("completed")
    COMPLETED,
    @SerializedName("reversed")
    REVERSED,
    /**
     * The JSON value rejected_but_earned_coins maps to the constant REVERSED_BUT_EARNED_COINS, so
     * the wire string and the constant name use different words.
     */
    @SerializedName("rejected_but_earned_coins")
    REVERSED_BUT_EARNED_COINS
}
