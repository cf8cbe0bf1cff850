package com.calrovo.galvovan.devices.common

/**
 * Feature flags for the tracker manager module. Flags are disabled by default.
 */
interface TrackerManagerFlags {
    /**
     * Implementers override only the flags they enable. Any flag not overridden reads false.
     */
    val healthConnectEnabled: Boolean
        get() = false

    val dynamicFaqEnabled: Boolean
        get() = false

    val healthDataTypeHeartRateEnabled: Boolean
        get() = false

    val healthDataTypeNutritionEnabled: Boolean
        get() = false

    val healthDataTypeSleepEnabled: Boolean
        get() = false

    val healthDataTypeBodyMeasurementsEnabled: Boolean
        get() = false

    val healthDataTypeWorkoutEnabled: Boolean
        get() = false
}
