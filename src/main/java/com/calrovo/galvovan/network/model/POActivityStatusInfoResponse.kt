/*
 * Holds one activity's availability, completion and reward state keyed by activityId; every field
 * except activityId and isAvailable is nullable.
 */
package com.calrovo.galvovan.network.model

import org.threeten.bp.LocalDateTime

data class POActivityStatusInfoResponse(
    val activityId: String,
    val isAvailable: Boolean,
    val completionStatus: POStatusResponse?,
    val requiresMoreInfo: Boolean?,
    val reward: String?,
    val startDate: LocalDateTime?,
    val endDate: LocalDateTime?,
    val completionDate: LocalDateTime?,
    val coinYield: Int?
)
