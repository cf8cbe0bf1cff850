/*
 * Describes one line of a rewards order, which Gson maps to and from JSON by the listed keys.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * giftcardData is nullable, and default Gson skips null fields when writing JSON.
 */
data class RewardOrderItem(
    @SerializedName("amount")
    val amount: RewardAmount,
    @SerializedName("fulfillmentType")
    val fulfillmentType: RewardsTypeName,
    @SerializedName("giftcardData")
    val giftcardData: ChoiceGiftCardRequest?
)
