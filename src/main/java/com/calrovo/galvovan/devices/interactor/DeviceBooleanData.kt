package com.calrovo.galvovan.devices.interactor

/**
 * Data class to carry back boolean result values from interactor.
 */
data class DeviceBooleanData(
  val success: Boolean
)
