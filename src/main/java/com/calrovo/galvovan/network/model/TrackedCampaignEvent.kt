package com.calrovo.galvovan.network.model

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * The timestamp default runs per instance, and ISO_LOCAL_DATE keeps only the date, dropping time
 * and zone.
 */
data class TrackedCampaignEvent(
    val rallyId: String,
    val campaignId: String,
    val sessionId: String,
    val eventType: String,
    val placementType: String,
    val timestamp: String = ZonedDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE),
)
