/*
 * Availability, completion status, reward, coin yield and date window of one activity; every field
 * except activityId and isAvailable is nullable.
 */
package com.calrovo.galvovan.network.model

import java.util.Date

data class ActivityDataResponse (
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
