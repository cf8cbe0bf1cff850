/*
 * Lists member statuses that Gson reads from lowercase JSON strings; UNKNOWN has no lowercase
 * mapping.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

enum class MemberStatus {
    @SerializedName("active") ACTIVE,
    @SerializedName("exception") EXCEPTION,
    @SerializedName("inactive") INACTIVE,
    UNKNOWN,
}
