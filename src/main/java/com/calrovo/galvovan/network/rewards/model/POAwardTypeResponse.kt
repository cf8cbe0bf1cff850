/*
 * Lists the award types Gson reads from JSON. Parsing matches the @SerializedName string, not the
 * constant name, so renaming a constant has no effect on parsing but editing an annotation does.
 */
package com.calrovo.galvovan.network.rewards.model

import com.google.gson.annotations.SerializedName

enum class POAwardTypeResponse {
    @SerializedName("ACH") ACH,
    @SerializedName("ACH_DEPOSIT") ACH_DEPOSIT,
    @SerializedName("CLIENT_FULFILLED") CLIENT_FULFILLED,
    /**
     * Here the wire string and the constant name differ, as they also do for the reward, gift card
     * and balance reward entries.
     */
    @SerializedName("CLIENT_FULFILLED_GIF") CLIENT_FULFILLED_GIFT_CARD,
    @SerializedName("CLIENT_FULFILLED_HIA") CLIENT_FULFILLED_HIA,
    @SerializedName("CLIENT_FULFILLED_HRA") CLIENT_FULFILLED_HRA,
    @SerializedName("CLIENT_FULFILLED_HSA") CLIENT_FULFILLED_HSA,
    @SerializedName("CLIENT_FULFILLED_REW") CLIENT_FULFILLED_REWARD,
    @SerializedName("GIFTCARD") GIFT_CARD,
    @SerializedName("HIA") HIA,
    @SerializedName("HRA") HRA,
    @SerializedName("HSA") HSA,
    @SerializedName("RALLY_COINS") RALLY_COINS,
    @SerializedName("RALLY_GIFTCARD") RALLY_GIFT_CARD,
    @SerializedName("WAG_BALANCE_REWARD") WALGREENS_REWARD,
    @SerializedName("WIRE") WIRE,
    @SerializedName("WELLNESS_ACCOUNT") WELLNESS_ACCOUNT,
    @SerializedName("UCARD") UCARD
}
