/*
 * Holds two schedule strings, either of which may be null.
 */
package com.calrovo.galvovan.network.model

data class MarketSegmentInfoResponse(
    val schedule: String?,
    val geoSchedule: String?,
)
