/*
 * Immutable record of one connected device and the sync state kept for it.
 */
package com.calrovo.galvovan.trackermanager.bundle

import java.time.LocalDateTime

/**
 * Private fields still count in the generated equals, hashCode and toString.
 */
data class ConnectedDeviceData(
    val partner: String,
    val deviceName: String?,
    private val isDeviceSelected: Boolean,
    private val dataSyncStatus: List<DataSyncStatus>,
    private val lastPullDate: LocalDateTime?,
    private val createdDate: LocalDateTime?,
    val mobilePartner: MobilePartner?
)
