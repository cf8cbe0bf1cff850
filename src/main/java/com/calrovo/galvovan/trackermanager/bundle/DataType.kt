/*
 * Maps text names to data categories, parsing them back case-insensitively.
 */
package com.calrovo.galvovan.trackermanager.bundle

enum class DataType(val value: String) {
    ACTIVITY("Activity"),
    SLEEP("Sleep"),
    NUTRITION("Nutrition"),
    BIOMETRICS("Biometrics"),
    BODY_MEASUREMENTS("BodyMeasurements"),
    HEART_RATE("HeartRate"),
    INTRA_DAY_ACTIVITY("IntradayActivity"),
    BLOOD_PRESSURE("BloodPressure"),
    UNKNOWN("");

    companion object {
        /**
         * Ignores case, so "heartrate" gives HEART_RATE; null or unmatched text falls back to
         * UNKNOWN.
         */
        fun parse(value: String?): DataType =
            values().find { it.value.equals(value, true) } ?: UNKNOWN
    }
}
