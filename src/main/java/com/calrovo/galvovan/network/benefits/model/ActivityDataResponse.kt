/*
 * Carries one activity's availability, completion, reward and date details; only activityId and
 * isAvailable are declared non-null.
 */
package com.calrovo.galvovan.network.benefits.model

import java.util.Date

data class ActivityDataResponse(
    val activityId: String,
    val isAvailable: Boolean,
    val completionStatus: String?,
    val requiresMoreInfo: Boolean?,
    val reward: String?,
    val startDate: Date?,
    val endDate: Date?,
    val coinYield: Int?,
    val completionDate: Date?
)
