/*
 * Gson enum whose constants are each read from the snake_case string in their SerializedName, so
 * "success_open" becomes SUCCESS_OPEN and "incomplete_waiting" becomes INCOMPLETE_WAITING.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class MissionStatusResponse {
    @SerializedName("success")
    SUCCESS,

    @SerializedName("incomplete")
    INCOMPLETE,

    @SerializedName("quitted")
    QUITTED,

    @SerializedName("success_open")
    SUCCESS_OPEN,

    @SerializedName("incomplete_waiting")
    INCOMPLETE_WAITING,

    @SerializedName("dormant")
    DORMANT,
}
