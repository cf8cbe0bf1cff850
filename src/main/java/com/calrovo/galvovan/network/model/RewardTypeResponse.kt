/*
 * Gson maps the JSON strings configured and engine to these two constants.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class RewardTypeResponse {
    @SerializedName("configured")
    CONFIGURED,

    @SerializedName("engine")
    ENGINE,
}
