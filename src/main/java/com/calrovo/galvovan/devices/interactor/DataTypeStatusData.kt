package com.calrovo.galvovan.devices.interactor

/**
 * Model class for data type status.
 */
data class DataTypeStatusData(
        val dataTypeId: String,
        val dataTypeDisplayName: String,
        val isTracking: Boolean
)
