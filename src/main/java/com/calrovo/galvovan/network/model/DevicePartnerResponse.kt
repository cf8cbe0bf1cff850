/*
 * Carries one device partner's identity, auth type, sort order, optional URLs and supported data
 * types.
 */
package com.calrovo.galvovan.network.model

data class DevicePartnerResponse(
  val partner: String,
  val displayName: String,
  val authType: String,
  val order: Int,
  val deviceType: String?,
  val loginUrl: String?,
  val logoUrl: String?,
  val dataTypes: List<String>,
)
