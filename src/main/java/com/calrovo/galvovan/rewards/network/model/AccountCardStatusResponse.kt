/*
 * Card status read by Gson from "Active", "Waiting" or "Inactive". UNKNOWN matches only its
 * literal name.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

enum class AccountCardStatusResponse {
    @SerializedName("Active")
    ACTIVE,

    @SerializedName("Waiting")
    WAITING,

    @SerializedName("Inactive")
    INACTIVE,

    UNKNOWN
}
