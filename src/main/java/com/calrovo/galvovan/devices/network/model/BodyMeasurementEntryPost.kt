package com.calrovo.galvovan.devices.network.model

/**
 * One body measurement; date is epoch milliseconds of the measurement time.
 */
data class BodyMeasurementEntryPost(
    val externalId: String,
    val date: Long,
    val value: Double
)
