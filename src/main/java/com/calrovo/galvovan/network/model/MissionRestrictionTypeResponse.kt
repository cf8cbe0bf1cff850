/*
 * Gson reads the lowercase JSON strings "blacklist" and "whitelist" into these two constants.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class MissionRestrictionTypeResponse {
    @SerializedName("blacklist")
    BLACKLIST,

    @SerializedName("whitelist")
    WHITELIST,
}
