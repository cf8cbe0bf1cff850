/*
 * Orders sleep sessions by start time, earliest first, for use in sorting.
 */
package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.healthconnect.bundle.HealthConnectSleepSession

class SleepSessionStartTimeComparator: Comparator<HealthConnectSleepSession> {
    override fun compare(
        o1: HealthConnectSleepSession,
        o2: HealthConnectSleepSession
    ): Int {
        // compareValues ranks a null start time first.
        return compareValues(o1.startTime, o2.startTime)
    }
}
