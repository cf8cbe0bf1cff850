package com.calrovo.galvovan.healthconnect.bundle

import java.time.LocalDateTime

/**
 * Represents a Health Connect body measurement, such as weight or BMI.
 *
 * @property time The date and time of the measurement.
 * @property value The value of the measurement.
 * @property bodyMeasurementsType The type of the measurement.
 * @property metaData Additional metadata about the measurement.
 */
data class HealthConnectBodyMeasurements(
    val time: LocalDateTime,
    val value: Double,
    private val bodyMeasurementsType: HealthConnectBodyMeasurementsType,
    private val metaData: MetaData?,
)
