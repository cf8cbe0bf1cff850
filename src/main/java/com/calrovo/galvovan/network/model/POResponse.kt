/*
 * Top-level Gson model of the whole response: a list of rewards plus an optional template, award
 * earning, plan info and upcoming rewards. Three of the five properties read a JSON key whose name
 * differs from the property name.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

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
    val upcomingRewards: List<POUpcomingActivityResponse>?
)
