/*
 * Holds the display fields for one data-type row, including tracking state and a last-update
 * string with a flag for whether to show it.
 */
package com.calrovo.galvovan.devices.interactor

data class MyDataItemContent(
    val dataTypeId: String,
    val dataTypeName: String,
    val dataTypeSummary: String,
    val isTrackingOn: Boolean,
    val trackingStatus: String,
    val lastUpdateTimeStampVisible: Boolean,
    val lastUpdate: String,
)
