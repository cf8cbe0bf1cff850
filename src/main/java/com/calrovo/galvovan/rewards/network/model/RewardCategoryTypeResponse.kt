/*
 * Category kinds, each matched from a lowercase JSON string through its SerializedName.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

enum class RewardCategoryTypeResponse {
    @SerializedName("secondary")
    SECONDARY,

    @SerializedName("tertiary")
    TERTIARY,

    @SerializedName("custom")
    CUSTOM
}
