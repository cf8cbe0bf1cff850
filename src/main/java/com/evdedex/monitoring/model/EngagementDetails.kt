package com.evdedex.monitoring.model

/**
 * One engagement a monitoring answer offers: its campaign, engagement and conversation context.
 */
data class EngagementDetails(
    val campaignId: String,
    val engagementId: String,
    val contextId: String?,
    val engagementRevision: Int?,
    val conversationState: String?
)
