/*
 * Describes a device: its user, partner, type and the data types it reports.
 */
package com.calrovo.galvovan.network.model

data class DeviceInfoResponse(
    val userId: String,
    val partner: String,
    val deviceType: String,
    val dataTypes: List<String>,
    val lastPullDate: Long?,
    val createdDate: Long?,
    val partnerDisplayName: String?,
    val mobilePartner: String?
)
