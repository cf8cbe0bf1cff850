/*
 * Describes one activity definition: its id, titles and type, start and end kept as plain strings,
 * its levels, success and eligibility rules, and the overview, calendar and goal-row sub-models.
 */
package com.calrovo.galvovan.stride.interactor.model

/**
 * No field has a default, so every value must be supplied.
 */
data class StrideActivityData(
    val strideActivityId: String,
    val title: String,
    val subtitle: String,
    val rewardsActivityType: String,
    val start: String,
    val end: String,
    val levels: List<StrideActivityLevelData>,
    val successCriteria: StrideActivitySuccessCriteriaData,
    val eligibility: List<StrideEligibilityData>,
    val activityOverviewData: StrideActivityOverviewData,
    val calendarDetailsData: StrideCalendarDetailsData,
    val goalRowData: List<StrideGoalRowData>,
)
