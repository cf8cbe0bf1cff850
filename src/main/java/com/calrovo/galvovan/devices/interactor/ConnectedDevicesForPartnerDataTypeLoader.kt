/*
 * Returns getConnectedDeviceList's result as is, with no filtering by partner or data type.
 */
package com.calrovo.galvovan.devices.interactor

internal suspend fun DevicesInteractorImpl.loadConnectedDevicesForPartnerDataType(): List<ConnectedDeviceData> {
    return getConnectedDeviceList()
}
