package com.calrovo.galvovan.devices.interactor

import java.time.LocalDateTime

/**
 * Model class for device tracking data.
 */
data class ConnectedDeviceData(
  val partner: String,
  val deviceName: String?,
  val isDeviceSelected: Boolean,
  val dataSyncStatus: List<DataSyncStatus>,
  val lastPullDate: LocalDateTime?,
  val createdDate: LocalDateTime?,
  val mobilePartner: MobilePartner?
)
