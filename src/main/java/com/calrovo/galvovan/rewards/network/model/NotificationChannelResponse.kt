/*
 * Names the channels a notification can use, each read by Gson from a lowercase JSON string.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

enum class NotificationChannelResponse {
    @SerializedName("app") App,
    @SerializedName("email") Email,
    @SerializedName("mobile") Mobile,
    @SerializedName("web") Web,
}
