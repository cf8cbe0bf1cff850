/*
 * Describes an enrollment in an activity with its dates, chosen level, reward type and status.
 */
package com.calrovo.galvovan.network.model

/**
 * Only id has a default, so it can be left out when constructing.
 */
data class StrideActivityMembershipResponse(
    val rallyId: String,
    val dashActivityId: String,
    val trackingInstanceId: String,
    val startDate: String,
    val endDate: String,
    val level: StrideActivityLevelResponse,
    val rewardActivityType: String,
    val status: String,
    val id: String = ""
)
