/*
 * Holds one device entry: partner, display name, sort order, selection flag and optional last pull
 * time.
 */
package com.calrovo.galvovan.devices.interactor

data class DeviceData(
    val partner: String,
    val deviceName: String,
    private val authType: AuthType,
    val mobilePartner: MobilePartner?,
    private val loginUrl: String,
    val order: Int,
    val isDeviceSelected: Boolean,
    val lastPullDateTime: String?
)
