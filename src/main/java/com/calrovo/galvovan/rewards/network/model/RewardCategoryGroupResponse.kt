/*
 * Groups rewards under one category with a total, plus optional media and award type descriptors.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import com.calrovo.galvovan.network.rewards.model.POAwardMediaResponse
import com.calrovo.galvovan.network.rewards.model.POAwardTypeResponse

import java.math.BigDecimal

/**
 * total uses BigDecimal for exact decimal sums; mediaType and awardType may be null.
 */
data class RewardCategoryGroupResponse(
    @SerializedName("category")
    val category: RewardCategoryTypeResponse,
    @SerializedName("total")
    val total: BigDecimal,
    @SerializedName("mediaType")
    val mediaType: POAwardMediaResponse?,
    @SerializedName("awardType")
    val awardType: POAwardTypeResponse?,
)
