/*
 * Holds one data type's row state; itemIndex and totalItem give its list position.
 */
package com.calrovo.galvovan.devices.presentation.devicesetup

data class DataTypeContent(
    val dataTypeId: String,
    val dataTypeName: String,
    val trackingStatus: String,
    val trackerStatusColor: Int,
    val isSwitchOn: Boolean,
    val itemIndex: Int,
    val totalItem: Int
)
