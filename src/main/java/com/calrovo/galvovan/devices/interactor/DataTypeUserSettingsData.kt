package com.calrovo.galvovan.devices.interactor

/**
 * Model class for data type user settings data.
 */
data class DataTypeUserSettingsData(
  val dataType: String,
  val partner: String
)
