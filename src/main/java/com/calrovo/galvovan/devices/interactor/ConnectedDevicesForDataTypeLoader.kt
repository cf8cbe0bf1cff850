/*
 * Returns getConnectedDeviceList's result as is, with no filtering by data type.
 */
package com.calrovo.galvovan.devices.interactor

internal suspend fun DevicesInteractorImpl.loadConnectedDevicesForDataType(): List<ConnectedDeviceData> {
    return getConnectedDeviceList()
}
