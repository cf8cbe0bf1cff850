/*
 * Top-level Gson model of the program overview payload, holding current rewards plus optional
 * template, earnings, plan, upcoming and featured data.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import com.calrovo.galvovan.network.rewards.model.POActivityResponse

data class POResponse(
    @SerializedName("programOverviewRewards")
    val rewards: List<POActivityResponse>,
    @SerializedName("programOverviewTemplate")
    val template: POTemplateResponse?,
    @SerializedName("awardEarning")
    val awardEarning: POAwardEarningDetailsResponse?,
    @SerializedName("planInfo")
    val planInfo: PlanYearInfoResponse?,
    @SerializedName("upcomingProgramOverviewRewards")
    val upcomingRewards: List<POUpcomingActivityResponse>?,
    @SerializedName("featuredRewards")
    val featuredRewards: List<POFeaturedRewardResponse>?
)
