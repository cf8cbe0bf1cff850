/*
 * Holds a plan period's start, end and status, each possibly null.
 */
package com.calrovo.galvovan.network.model

data class PlanPeriodResponse(
    val startDate: String?,
    val endDate: String?,
    val status: String?
)
