package com.calrovo.galvovan.devices.network.model

/**
 * Date and unit are plain strings; userId defaults to null when omitted.
 */
data class MobileDeviceDataRequest(
    val userId: String? = null,
    val date: String,
    val unit: String,
    val value: Double,
    val mobilePartner: String?
)
