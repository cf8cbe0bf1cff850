/*
 * Incentive status read from JSON: three flags say whether an incentive exists, is achieved and is
 * available, and two nullable strings hold rewards text and a label.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class IncentiveInfoResponse(
    @SerializedName("hasIncentive")
    val hasIncentive: Boolean,
    @SerializedName("isAchieved")
    val isAchieved: Boolean,
    @SerializedName("isAvailable")
    val isAvailable: Boolean,
    @SerializedName("rewardsInfo")
    val rewardsInfo: String?,
    @SerializedName("incentiveLabel")
    val incentiveLabel: String?
)
