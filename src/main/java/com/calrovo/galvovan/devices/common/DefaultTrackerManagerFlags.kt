/*
 * Provides a singleton flag set whose every getter delegates to the TrackerManagerFlags interface
 * defaults, so each flag reads false as that interface defines it; a caller needing other values
 * supplies its own implementation.
 */
package com.calrovo.galvovan.devices.common

object DefaultTrackerManagerFlags : TrackerManagerFlags {
    override val dynamicFaqEnabled: Boolean
        get() = super.dynamicFaqEnabled
    override val healthConnectEnabled: Boolean
        get() = super.healthConnectEnabled
    override val healthDataTypeBodyMeasurementsEnabled: Boolean
        get() = super.healthDataTypeBodyMeasurementsEnabled
    override val healthDataTypeHeartRateEnabled: Boolean
        get() = super.healthDataTypeHeartRateEnabled
    override val healthDataTypeNutritionEnabled: Boolean
        get() = super.healthDataTypeNutritionEnabled
    override val healthDataTypeSleepEnabled: Boolean
        get() = super.healthDataTypeSleepEnabled
    override val healthDataTypeWorkoutEnabled: Boolean
        get() = super.healthDataTypeWorkoutEnabled
}
