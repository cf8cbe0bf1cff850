/*
 * Orders nutrition records by start time, earliest first.
 */
package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.healthconnect.bundle.HealthConnectNutritionData

class NutritionStartTimeComparator: Comparator<HealthConnectNutritionData> {
    override fun compare(
        o1: HealthConnectNutritionData,
        o2: HealthConnectNutritionData
    ): Int {
        // A null start time sorts before any set one.
        return compareValues(o1.startTime, o2.startTime)
    }
}
