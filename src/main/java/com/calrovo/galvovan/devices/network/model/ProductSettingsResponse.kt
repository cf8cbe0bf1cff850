/*
 * Describes one named setting with its id, data types and optional extras.
 */
package com.calrovo.galvovan.devices.network.model

/**
 * Only allowedPartners, content, partnerLegalContent and productProperties are declared nullable.
 */
data class ProductSettingsResponse(
    val settingName: String,
    val allowedPartners: List<String>?,
    val dataTypes: List<String>,
    val id: String,
    val content: ContentResponse?,
    val partnerLegalContent: List<PartnerLegalContentResponse>?,
    val productProperties: List<ProductPropertiesResponse>?
)
