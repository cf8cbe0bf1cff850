/*
 * Describes one setting by name and id, with its data types and optional partner and content
 * details.
 */
package com.calrovo.galvovan.network.model

data class ProductSettingsResponse(
  val settingName: String,
  val allowedPartners: List<String>?,
  val dataTypes: List<String>,
  val id: String,
  val content: ContentResponse?,
  val partnerLegalContent: List<PartnerLegalContentResponse>?,
)
