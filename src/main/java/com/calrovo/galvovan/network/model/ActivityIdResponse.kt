/*
 * Wraps one activity's data with its outcome and an optional reward value and log.
 */
package com.calrovo.galvovan.network.model

data class ActivityIdResponse(
        val id: String,
        val activityDataResponse: ActivityDataResponse,
        val outcome: String,
        val rewardValue: String?,
        val log: String?
)
