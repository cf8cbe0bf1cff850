/*
 * Looks up the device's partner record and reports a tracking-off custom analytics event naming
 * its vendor.
 */
package com.calrovo.galvovan.devices.presentation.manager

import com.calrovo.galvovan.devices.interactor.DeviceData

internal suspend fun TrackerDataInfoViewModel.sendTrackingOffEvent(deviceData: DeviceData) {
  val partnerData = devicesInteractor.getDevicePartner(deviceData.partner)
  // An unknown partner or missing device name sends an empty vendor string.
  analyticInteractor.onCustomEvent(
    name = "Device Hub Tracking Off",
    attrs = mapOf("Device Vendor" to partnerData?.deviceName.orEmpty())
  )
}
