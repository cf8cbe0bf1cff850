/*
 * Lists the two reward type kinds, read from lowercase JSON strings.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

enum class RewardTypeResponse {

    @SerializedName("configured")
    CONFIGURED,

    @SerializedName("engine")
    ENGINE
}
