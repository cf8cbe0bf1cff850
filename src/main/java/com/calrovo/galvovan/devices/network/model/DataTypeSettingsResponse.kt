/*
 * Pairs a data type with a partner, both given only as plain strings.
 */
package com.calrovo.galvovan.devices.network.model

data class DataTypeSettingsResponse(
  val dataType: String,
  val partner: String
)
