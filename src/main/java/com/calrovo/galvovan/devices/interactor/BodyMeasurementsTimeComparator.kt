/*
 * Orders body measurement records by their time, earliest first, for use in sorting.
 */
package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.healthconnect.bundle.HealthConnectBodyMeasurements

class BodyMeasurementsTimeComparator: Comparator<HealthConnectBodyMeasurements> {
    override fun compare(
        o1: HealthConnectBodyMeasurements,
        o2: HealthConnectBodyMeasurements
    ): Int {
        // compareValues puts a null time before any set time.
        return compareValues(o1.time, o2.time)
    }
}
