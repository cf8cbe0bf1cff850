/*
 * Enumerates the states an auction can be in.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

enum class AuctionStatusResponse {
    /**
     * Gson matches capitalized JSON values such as "Draft" to these constants by SerializedName.
     */
    @SerializedName("Draft")
    DRAFT,

    @SerializedName("Published")
    PUBLISHED,

    @SerializedName("Complete")
    COMPLETE,

    @SerializedName("Cancelled")
    CANCELLED
}
