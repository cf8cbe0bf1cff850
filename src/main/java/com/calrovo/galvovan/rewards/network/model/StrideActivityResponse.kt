/*
 * Carries one rewards activity from a network response, with levels, success criteria,
 * eligibility, overview and calendar details nested.
 */
package com.calrovo.galvovan.rewards.network.model

data class StrideActivityResponse(
    val dashActivityId: String,
    val title: String,
    val subtitle: String,
    val rewardsActivityType: String,
    val start: String,
    val end: String,
    val levels: List<StrideActivityLevelResponse>,
    val successCriteria: StrideActivitySuccessCriteriaResponse,
    val eligibility: List<StrideEligibilityResponse>,
    val activityOverview: StrideActivityOverviewResponse,
    val calendarDetails: StrideCalendarDetailsResponse
)
