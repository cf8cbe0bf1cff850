/*
 * Links a campaign id to its placement and to metadata, which may be null.
 */
package com.calrovo.galvovan.network.model

data class CampaignResponse(
    val campaignId: String,
    val placement: PlacementResponse,
    val metadata: MetadataResponse?,
)
