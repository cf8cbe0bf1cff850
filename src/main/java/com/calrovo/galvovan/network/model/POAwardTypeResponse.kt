/*
 * Award payout types: Gson maps each annotation's JSON string to its constant in both directions,
 * and a string that matches none of them yields null for the field.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class POAwardTypeResponse {
    @SerializedName("ACH")
    ACH,

    @SerializedName("CLIENT_FULFILLED")
    CLIENT_FULFILLED,

    /**
     * From here on, some JSON names differ from their constant names, so code should compare the
     * constants rather than the raw wire strings.
     */
    @SerializedName("CLIENT_FULFILLED_GIF")
    CLIENT_FULFILLED_GIFT_CARD,

    @SerializedName("CLIENT_FULFILLED_HIA")
    CLIENT_FULFILLED_HIA,

    @SerializedName("CLIENT_FULFILLED_HRA")
    CLIENT_FULFILLED_HRA,

    @SerializedName("CLIENT_FULFILLED_HSA")
    CLIENT_FULFILLED_HSA,

    @SerializedName("CLIENT_FULFILLED_REW")
    CLIENT_FULFILLED_REWARD,

    @SerializedName("GIFTCARD")
    GIFT_CARD,

    @SerializedName("HIA")
    HIA,

    @SerializedName("HRA")
    HRA,

    @SerializedName("HSA")
    HSA,

    @SerializedName("RALLY_COINS")
    RALLY_COINS,

    @SerializedName("RALLY_GIFTCARD")
    RALLY_GIFT_CARD,

    @SerializedName("WAG_BALANCE_REWARD")
    WALGREENS_REWARD,

    @SerializedName("WIRE")
    WIRE
}
