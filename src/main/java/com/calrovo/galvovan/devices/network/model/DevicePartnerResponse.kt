/*
 * Describes one partner with its auth type, sort order and data types; the device type and both
 * URLs are nullable.
 */
package com.calrovo.galvovan.devices.network.model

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
