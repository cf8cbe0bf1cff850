/*
 * Pairs a data type name with its last sync date, which may be null.
 */
package com.calrovo.galvovan.devices.network.model

data class DataSyncStatusResponse(
  val dataType: String,
  val lastSyncDate: Long?
)
