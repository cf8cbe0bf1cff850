/*
 * Describes one campaign: ID, placement and tracking are required; name, metadata and interactions
 * are nullable.
 */
package com.calrovo.galvovan.network.benefits.model

data class CampaignResponse(
    val campaignId: String,
    val campaignName: String?,
    val placement: PlacementResponse,
    val trackingInfo: TrackingInfo,
    val metadata: MetadataResponse?,
    val interactions: List<String>?
)
