package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * Product type read by Gson. UNKNOWN has no alternate serialized name.
 */
enum class AccountProductTypeResponse {

    @SerializedName("S3")
    S3,

    @SerializedName("DEBIT")
    DEBIT,

    @SerializedName("DUAL")
    DUAL,

    UNKNOWN
}
