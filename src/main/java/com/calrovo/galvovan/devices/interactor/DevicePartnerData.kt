/*
 * Carries a partner's device entry: name and login URL may be null, and logo, data types and last
 * pull time have defaults.
 */
package com.calrovo.galvovan.devices.interactor

data class DevicePartnerData(
    val partner: String,
    val deviceName: String?,
    val authType: AuthType,
    val isDeviceSelected: Boolean,
    val loginUrl: String?,
    private val logoUrl: String? = "",
    val order: Int,
    val dataTypes: List<DataType> = emptyList(),
    val mobilePartner: MobilePartner?,
    val lastPullDateTime: String? = ""
)
