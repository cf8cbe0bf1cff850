/*
 * Kinds of health data, each with a string label, plus a parser that maps labels back to
 * constants.
 */
package com.calrovo.galvovan.common.model

enum class UnitType(val value: String) {
    ACTIVITY("Activity"),
    WORKOUT("Workout"),
    HEART_RATE("HeartRate"),
    SLEEP("Sleep"),
    BODY_MEASUREMENTS("BodyMeasurements"),
    NUTRITION("Nutrition"),
    UNKNOWN("");

    companion object {
        /**
         * Matching ignores case, so "heartrate" gives HEART_RATE. Null or unmatched input falls
         * through to UNKNOWN.
         */
        fun parse(value: String?): UnitType {
            if (value != null) {
                for (type in values()) {
                    if (type.value.equals(value, true)) {
                        return type
                    }
                }
            }
            return UNKNOWN
        }
    }

}
