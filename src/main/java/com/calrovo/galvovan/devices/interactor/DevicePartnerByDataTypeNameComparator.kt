/*
 * Orders partners with the wrapped comparator and compares deviceName only when that comparator
 * returns zero.
 */
package com.calrovo.galvovan.devices.interactor

class DevicePartnerByDataTypeNameComparator(
    private val base: Comparator<DevicePartnerData>,
) : Comparator<DevicePartnerData> {
    override fun compare(lhs: DevicePartnerData, rhs: DevicePartnerData): Int {
        val primary = base.compare(lhs, rhs)
        // Partners that base ranks differently keep base's order, whatever their names.
        return if (primary != 0) primary else compareValues(lhs.deviceName, rhs.deviceName)
    }
}
