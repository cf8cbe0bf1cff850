/*
 * Bundles a campaign response with the identifiers, event and placement types, and timestamp of
 * one event.
 */
package com.calrovo.galvovan.network.benefits.model

data class TrackedCampaignEvent(
    val origContent: CampaignResponse,
    val rallyId: String,
    val campaignId: String,
    val sessionId: String,
    val eventType: String,
    val placementType: String,
    val timestamp: Long
)
