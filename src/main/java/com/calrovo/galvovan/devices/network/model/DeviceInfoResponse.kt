/*
 * Carries one device record for a user and partner; both Long timestamps, the display name and the
 * mobile partner are nullable.
 */
package com.calrovo.galvovan.devices.network.model

data class DeviceInfoResponse(
    val userId: String,
    val partner: String,
    val deviceType: String,
    val dataTypes: List<String>,
    val lastPullDate: Long?,
    val createdDate: Long?,
    val partnerDisplayName: String?,
    val mobilePartner: String?,
)
