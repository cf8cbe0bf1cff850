/*
 * Sorts partners by order, highest first, because rhs is compared against lhs.
 */
package com.calrovo.galvovan.devices.interactor

class DevicePartnerOrderComparator : Comparator<DevicePartnerData> {
    /**
     * The swapped arguments give descending order, so order 9 sorts before order 4.
     */
    override fun compare(lhs: DevicePartnerData, rhs: DevicePartnerData): Int = compareValues(rhs.order, lhs.order)
}
