package com.calrovo.galvovan.devices.network.model

/**
 * unit is free text, and value has no meaning without it.
 */
data class ActivityDataPoint(
  val value: Double,
  val unit: String
)
