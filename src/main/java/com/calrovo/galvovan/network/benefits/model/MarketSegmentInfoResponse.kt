/*
 * Holds two schedule strings, schedule and geoSchedule, and either may be null.
 */
package com.calrovo.galvovan.network.benefits.model

data class MarketSegmentInfoResponse(
    val schedule: String?,
    val geoSchedule: String?
)
