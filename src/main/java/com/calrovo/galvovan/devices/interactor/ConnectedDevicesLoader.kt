/*
 * Loads connected devices by returning getConnectedDeviceList's result without changing it.
 */
package com.calrovo.galvovan.devices.interactor

internal suspend fun DevicesInteractorImpl.loadConnectedDevices(): List<ConnectedDeviceData> {
    return getConnectedDeviceList()
}
