/*
 * Carries a plan period's start date, end date and status, all as nullable strings.
 */
package com.calrovo.galvovan.network.benefits.model

data class PlanPeriodResponse(
    val startDate: String?,
    val endDate: String?,
    val status: String?
)
