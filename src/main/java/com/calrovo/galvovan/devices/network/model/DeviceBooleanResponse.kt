package com.calrovo.galvovan.devices.network.model

/**
 * A response whose only content is a single success flag, true or false.
 */
data class DeviceBooleanResponse(
  val success: Boolean
)
