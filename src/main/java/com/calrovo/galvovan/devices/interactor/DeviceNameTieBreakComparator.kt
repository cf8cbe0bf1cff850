/*
 * Orders devices with the wrapped comparator first and compares deviceName only when that
 * comparator reports a tie.
 */
package com.calrovo.galvovan.devices.interactor

class DeviceNameTieBreakComparator(
    private val base: Comparator<DeviceData>,
) : Comparator<DeviceData> {
    override fun compare(lhs: DeviceData, rhs: DeviceData): Int {
        val primary = base.compare(lhs, rhs)
        // A nonzero result from base always wins, so names only decide between devices the base
        // comparator treats as equal.
        return if (primary != 0) primary else compareValues(lhs.deviceName, rhs.deviceName)
    }
}
