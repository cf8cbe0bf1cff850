package com.calrovo.galvovan.devices.network.model

/**
 * Partner is always required, while mobilePartner may be null.
 */
data class HeartRateRequest(
    val date: Long,
    val partner: String,
    val mobilePartner: String?,
    val data: HeartRateData
)
