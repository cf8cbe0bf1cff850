/*
 * Holds one numeric activity reading together with the DataUnitType it is measured in.
 */
package com.calrovo.galvovan.devices.network.model

data class IntradayActivityDataPoint(
    val value: Double,
    val unit: DataUnitType
)
