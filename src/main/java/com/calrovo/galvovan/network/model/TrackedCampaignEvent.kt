package com.calrovo.galvovan.network.model

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * The timestamp default runs per instance: the date, time and zone offset of its creation.
 */
data class TrackedCampaignEvent(
    val rallyId: String,
    val campaignId: String,
    val sessionId: String,
    val eventType: String,
    val placementType: String,
    val timestamp: String = ZonedDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
)
