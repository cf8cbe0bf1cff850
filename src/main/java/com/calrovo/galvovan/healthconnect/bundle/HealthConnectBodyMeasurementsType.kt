package com.calrovo.galvovan.healthconnect.bundle

/**
 * Represents the type of body measurement, such as BMI or weight.
 *
 * @property value The string value associated with each type.
 */
enum class HealthConnectBodyMeasurementsType(private val value: String) {
    /**
     * The string value is private, so outside code sees only the enum name.
     */
    BMI("bmi"),
    WEIGHT("weight"),
}
