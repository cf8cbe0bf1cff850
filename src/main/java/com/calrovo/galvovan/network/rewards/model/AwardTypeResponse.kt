/*
 * Enumerates award types for Gson; constants without a SerializedName annotation match JSON
 * strings equal to their own names.
 */
package com.calrovo.galvovan.network.rewards.model

import com.google.gson.annotations.SerializedName

enum class AwardTypeResponse {
    HSA,
    HRA,
    HIA,
    CLIENT_FULFILLED_HSA,
    CLIENT_FULFILLED_HRA,
    CLIENT_FULFILLED_HIA,
    /**
     * From here on, the JSON string differs from the constant name, so JSON must contain the
     * annotated value.
     */
    @SerializedName("CLIENT_FULFILLED_REW")
    CLIENT_FULFILLED_REWARD,
    @SerializedName("CLIENT_FULFILLED_GIF")
    CLIENT_FULFILLED_GIFT_CARD,
    @SerializedName("RALLY_GIFTCARD")
    RALLY_GIFT_CARD,
    @SerializedName("Ucard")
    UCard,
}
