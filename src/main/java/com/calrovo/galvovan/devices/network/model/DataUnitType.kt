package com.calrovo.galvovan.devices.network.model

/**
 * Holds a name, a unit and a key for one data unit, all strings.
 */
data class DataUnitType(
  val name: String,
  val unit: String,
  val key: String
)
