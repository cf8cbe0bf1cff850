/*
 * Sorts devices by order, highest first, because rhs is compared against lhs.
 */
package com.calrovo.galvovan.devices.interactor

class DeviceOrderComparator : Comparator<DeviceData> {
    /**
     * The swapped arguments give descending order: with orders 5 and 2, compare(order 5, order 2)
     * is negative, so 5 comes first.
     */
    override fun compare(lhs: DeviceData, rhs: DeviceData): Int = compareValues(rhs.order, lhs.order)
}
