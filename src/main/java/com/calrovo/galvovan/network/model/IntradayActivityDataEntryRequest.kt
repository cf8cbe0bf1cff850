package com.calrovo.galvovan.network.model

import org.threeten.bp.LocalDateTime

/**
 * Request for an intraday activity data entry.
 */
data class IntradayActivityDataEntryRequest(
    /** User ID, may be null */
    val userId: String?,

    /** The start time of the data */
    val startTime: LocalDateTime,

    /** The end time of the data */
    val endTime: LocalDateTime,

    /** The duration of the data as an integer in milliseconds */
    val durationInMillis: Int,

    /** A list of data points, each holding a value and the unit used */
    val dataPoints: List<IntradayActivityDataPoint>,

    /** The partner of this entry */
    val partner: String,

    /** The mobile partner, if any */
    val mobilePartner: String?,

    /** type of activity */
    val activityType: String = "run/walk"
)
