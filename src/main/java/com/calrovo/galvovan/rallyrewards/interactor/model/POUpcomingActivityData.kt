/*
 * Groups activities under a non-null start and end whose values stay private to the class.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import java.time.LocalDateTime

data class POUpcomingActivityData(
    private val startDate: LocalDateTime,
    private val endDate: LocalDateTime,
    val activities: List<POActivityData>
)
