package com.calrovo.galvovan.devices.interactor

// Orders tracker data by data type.
class MyDataTypeComparator : Comparator<MyTrackerData> {

    /**
     * compareValues sorts a null data type before any non-null one.
     */
    override fun compare(a: MyTrackerData, b: MyTrackerData) = compareValues(
        a = a.dataType,
        b = b.dataType
    )
}
