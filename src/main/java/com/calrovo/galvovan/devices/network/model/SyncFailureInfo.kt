/*
 * Records one failed sync: its time, partners, numeric status, message, and device and app
 * details.
 */
package com.calrovo.galvovan.devices.network.model

import java.time.LocalDateTime

data class SyncFailureInfo (
    val date:  LocalDateTime,
    val partner: String,
    val mobilePartner: String,
    val status: Int,
    val message: String,
    val devicesInfo: DevicesInfo,
    val appInfo: AppInfoData
)
