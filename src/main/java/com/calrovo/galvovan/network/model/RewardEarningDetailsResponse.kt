/*
 * Holds gift card access, balance, and optional expiring-reward and award-earning details under
 * matching Gson keys.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * A missing key leaves the Int and Boolean fields at 0 or false.
 */
data class RewardEarningDetailsResponse(
    @SerializedName("haveAccessToGiftCardGallery") val haveAccessToGiftCardGallery: Boolean,
    @SerializedName("giftCardBalance") val giftCardBalance: Int,
    @SerializedName("expiringReward") val expiringReward: ExpiringRewardResponse?,
    @SerializedName("awardEarningDetails") val awardEarningDetails: POAwardEarningDetailsResponse?,
    @SerializedName("taxRemainder") val taxRemainder: Int,
)
