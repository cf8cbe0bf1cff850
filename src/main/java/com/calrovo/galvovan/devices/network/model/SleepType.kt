package com.calrovo.galvovan.devices.network.model

/**
 * The sleep levels the server takes.
 */
enum class SleepType(val value: String) {
    ASLEEP("asleep"),
    AWAKE("awake"),
    DEEP("deep"),
    LIGHT("light"),
    REM("rem"),
    UNKNOWN("unknown")
}
