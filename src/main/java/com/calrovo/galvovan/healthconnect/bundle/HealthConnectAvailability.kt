package com.calrovo.galvovan.healthconnect.bundle

/**
 * Enumeration representing the availability status of the Health Connect API.
 *
 * @property INSTALLED    Health Connect is available and installed.
 * @property NOT_INSTALLED Health Connect is supported but not installed on this device.
 * @property NOT_SUPPORTED Health Connect is not supported on this device.
 */
enum class HealthConnectAvailability {
    /**
     * Declaration order sets ordinals, so reordering changes any ordinal-based comparison.
     */
    INSTALLED,
    NOT_INSTALLED,
    NOT_SUPPORTED,
}
