package com.calrovo.galvovan.devices.network.model

/**
 * date is a Long timestamp, and weight has no unit field of its own.
 */
data class BodyMeasurementEntryPost(
  val externalId: String,
  val date: Long,
  val weight: Double
)
