/*
 * Gson maps the JSON strings "down" and "live" onto these two constants.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

enum class ShoppingMethodStatus {
    @SerializedName("down")
    DOWN,
    @SerializedName("live")
    LIVE
}
