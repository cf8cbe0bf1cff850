/*
 * Lists the award media values Gson accepts from JSON; each wire string equals its constant name.
 */
package com.calrovo.galvovan.network.rewards.model

import com.google.gson.annotations.SerializedName

enum class POAwardMediaResponse {
    @SerializedName("BARE") BARE,
    @SerializedName("COINS") COINS,
    @SerializedName("DOLLARS") DOLLARS,
    @SerializedName("PERCENT") PERCENT,
    @SerializedName("POINTS") POINTS
}
