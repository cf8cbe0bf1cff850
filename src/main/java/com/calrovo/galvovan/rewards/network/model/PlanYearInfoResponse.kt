/*
 * Describes one plan year as returned by the server, with Gson filling each property from the JSON
 * key named in its annotation. It bundles the plan's identity, dates, cap and earned totals, award
 * type and media, and optional category data.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import com.calrovo.galvovan.network.rewards.model.POAwardMediaResponse
import com.calrovo.galvovan.network.rewards.model.POAwardTypeResponse
import java.time.LocalDateTime

/**
 * The null default on rewardCategoryGroups applies only when code calls the constructor without
 * that argument, because Gson sets fields by reflection instead.
 */
data class PlanYearInfoResponse(
    @SerializedName("planId") val planId: String,
    @SerializedName("planName") val planName: String,
    @SerializedName("planStartDate") val planStartDate: String,
    @SerializedName("planEndDate") val planEndDate: LocalDateTime,
    @SerializedName("maxCap") val maxCap: Int,
    @SerializedName("earnedAmount") val earnedAmount: Int,
    @SerializedName("allocationType") val allocationType: String,
    @SerializedName("awardType") val awardType: POAwardTypeResponse?,
    @SerializedName("awardMedia") val awardMedia: POAwardMediaResponse?,
    @SerializedName("planTimeZone") val planTimeZone: String?,
    @SerializedName("packageName") val packageName: String?,
    @SerializedName("planCloseDate") val planCloseDate: String?,
    @SerializedName("customCategories") val customCategories: Set<CustomCategoryResponse>?,
    @SerializedName("rewardCategoryGroups") val rewardCategoryGroups: List<RewardCategoryGroupResponse>? = null
)
