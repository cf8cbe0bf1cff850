/*
 * Orders partners with the wrapped comparator and uses deviceName only to break that comparator's
 * ties.
 */
package com.calrovo.galvovan.devices.interactor

class DevicePartnerNameComparator(
    private val base: Comparator<DevicePartnerData>,
) : Comparator<DevicePartnerData> {
    override fun compare(lhs: DevicePartnerData, rhs: DevicePartnerData): Int {
        val primary = base.compare(lhs, rhs)
        // Only a zero result from base falls through to the name comparison.
        return if (primary != 0) primary else compareValues(lhs.deviceName, rhs.deviceName)
    }
}
