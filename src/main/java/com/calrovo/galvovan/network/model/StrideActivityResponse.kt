/*
 * Describes one activity, nesting separate models for its levels, success criteria, eligibility,
 * overview and calendar text.
 */
package com.calrovo.galvovan.network.model

/**
 * Start and end stay raw strings; nothing here parses them.
 */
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
