/*
 * Data class describing one activity membership, with its level, status, reward type and string
 * dates.
 */
package com.calrovo.galvovan.rewards.network.model

/**
 * Only id has a default, so it may be omitted.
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
