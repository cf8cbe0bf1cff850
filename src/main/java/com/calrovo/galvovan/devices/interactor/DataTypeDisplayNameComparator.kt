package com.calrovo.galvovan.devices.interactor

// Orders data type statuses by their display name.
class DataTypeDisplayNameComparator : Comparator<DataTypeStatusData> {

    /**
     * compareValues sorts a null display name before any non-null one.
     */
    override fun compare(o1: DataTypeStatusData, o2: DataTypeStatusData): Int {
        return compareValues(
            a = o1.dataTypeDisplayName,
            b = o2.dataTypeDisplayName
        )
    }
}
