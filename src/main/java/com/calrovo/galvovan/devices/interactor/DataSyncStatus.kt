/*
 * Pairs a data type with its last sync time, which may be null.
 */
package com.calrovo.galvovan.devices.interactor

import java.time.LocalDateTime

data class DataSyncStatus(
  val dataType: DataType,
  val lastSyncDate: LocalDateTime?
)
