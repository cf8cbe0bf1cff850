/*
 * Two denomination kinds; Gson reads them from lowercase JSON strings.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

enum class GiftCardDenominationType {
    @SerializedName("fixed")
    FIXED,

    @SerializedName("variable")
    VARIABLE,
}
