/*
 * Success rule for an activity: a count of times per interval.
 */
package com.calrovo.galvovan.rewards.network.model

data class StrideActivitySuccessCriteriaResponse(
    val times: Int,
    val interval: String
)
