/*
 * Data categories named by string keys, with UNKNOWN as the parse fallback.
 */
package com.calrovo.galvovan.devices.interactor

enum class DataType(val value: String) {
    ACTIVITY("Activity"),
    SLEEP("Sleep"),
    NUTRITION("Nutrition"),
    BIOMETRICS("Biometrics"),
    BODY_MEASUREMENTS("BodyMeasurements"),
    HEART_RATE("HeartRate"),
    INTRA_DAY_ACTIVITY("IntradayActivity"),
    WORKOUT("Workout"),
    BLOOD_PRESSURE("BloodPressure"),
    UNKNOWN("");

    companion object {
        fun parse(value: String?): DataType {
            // Matching ignores case, so "sleep" gives SLEEP; null or unmatched input gives
            // UNKNOWN.
            return DataType.values().find { value.equals(it.value, true) } ?: UNKNOWN
        }


    }
}
