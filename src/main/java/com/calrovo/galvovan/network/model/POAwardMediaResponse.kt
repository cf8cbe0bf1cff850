/*
 * Award media values, parsed by Gson from the JSON string in each annotation.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class POAwardMediaResponse {
    @SerializedName("BARE")
    BARE,

    @SerializedName("COINS")
    COINS,

    @SerializedName("DOLLARS")
    DOLLARS,

    @SerializedName("PERCENT")
    PERCENT,

    @SerializedName("POINTS")
    POINTS
}
