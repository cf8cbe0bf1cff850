/*
 * Sorts partners by order in descending order, because the arguments are swapped.
 */
package com.calrovo.galvovan.devices.interactor

class DevicePartnerByDataTypeOrderComparator : Comparator<DevicePartnerData> {
    /**
     * With orders 3 and 7, the partner with 7 sorts first.
     */
    override fun compare(lhs: DevicePartnerData, rhs: DevicePartnerData): Int = compareValues(rhs.order, lhs.order)
}
