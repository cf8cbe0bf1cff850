/*
 * Describes how one reward type is shown and what spending limits apply, as Gson reads them from a
 * JSON response. @SerializedName ties each property to its JSON key, so renaming a Kotlin property
 * does not change parsing.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Money limits use BigDecimal so that decimal amounts such as the spending increment stay exact.
 * The four spending limits, taxDesc and isElectable are declared non-null, while most of the
 * display text may be null.
 */
data class RewardTypeDisplaysResponse(
    @SerializedName("rewardTypeName") val rewardTypeName: RewardsTypeName?,
    @SerializedName("isElectable") val isElectable: Boolean,
    @SerializedName("category") val category: String?,
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("displayLongName") val displayLongName: String?,
    @SerializedName("displayOrder") val displayOrder: Int?,
    @SerializedName("selectionDesc") val selectionDesc: String?,
    @SerializedName("miscTitle") val miscTitle: String?,
    @SerializedName("miscDesc") val miscDesc: String?,
    @SerializedName("taxTitle") val taxTitle: String?,
    @SerializedName("taxDesc") val taxDesc: String,
    @SerializedName("termsTitle") val termsTitle: String?,
    @SerializedName("termsDesc") val termsDesc: String?,
    @SerializedName("spendingMax") val spendingMax: BigDecimal,
    @SerializedName("spendingMin") val spendingMin: BigDecimal,
    @SerializedName("spendingIncrement") val spendingIncrement: BigDecimal,
    @SerializedName("individualMax") val individualMax: BigDecimal,
    @SerializedName("availableInMarketplace") val availableInMarketplace: Boolean?
)
