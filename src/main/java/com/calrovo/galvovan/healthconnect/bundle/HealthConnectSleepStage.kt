package com.calrovo.galvovan.healthconnect.bundle

/**
 * Represents the health connect sleep stages in Kotlin.
 *
 * @property value The integer value associated with the sleep stage.
 */
enum class HealthConnectSleepStage(val value: Int) {
    /**
     * Values run 0 to 6 in declaration order, so each ordinal equals its value.
     */
    UNUSED(0),
    AWAKE(1),
    SLEEPING(2),
    OUT_OF_BED(3),
    LIGHT(4),
    DEEP(5),
    REM(6),
}
