/*
 * Holds one reward type from the rewards network response, as parsed by Gson, with its labels, its
 * spending limits and flags for electability and marketplace availability. The spending amounts
 * are BigDecimal, so decimal values from the JSON stay exact and do not drift as binary floating
 * point would.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class ChoiceRewardTypesResponse(

    @SerializedName("objId")
    val objId: Int,

    @SerializedName("identifier")
    val identifier: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("displayName")
    val displayName: String?,

    @SerializedName("briefDesc")
    val briefDesc: String?,

    @SerializedName("ctaLabel")
    val ctaLabel: String?,

    @SerializedName("spendingMax")
    val spendingMax: BigDecimal,

    @SerializedName("spendingMin")
    val spendingMin: BigDecimal,

    @SerializedName("spendingIncrement")
    val spendingIncrement: BigDecimal,

    @SerializedName("individualMax")
    val individualMax: BigDecimal,

    @SerializedName("isElectable")
    val isElectable: Boolean?,

    @SerializedName("availableInMarketplace")
    val availableInMarketplace: Boolean?
)
