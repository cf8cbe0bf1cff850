/*
 * Carries one span of intraday activity points between startTime and endTime with its partner;
 * userId and mobilePartner may be null, and activityType defaults to "run/walk" when omitted.
 */
package com.calrovo.galvovan.devices.network.model

import java.time.LocalDateTime

data class IntradayActivityDataEntryRequest(
    val userId: String?,
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
    val durationInMillis: Int,
    val dataPoints: List<IntradayActivityDataPoint>,
    val partner: String,
    val mobilePartner: String?,
    val activityType: String = "run/walk"
)
