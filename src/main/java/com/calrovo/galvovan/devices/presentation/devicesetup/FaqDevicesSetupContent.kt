/*
 * Wraps the device list content; both display flags default false and the title defaults empty.
 */
package com.calrovo.galvovan.devices.presentation.devicesetup

data class FaqDevicesSetupContent(
    val trackerListContent: FaqDevicesListContent,
    val showFirstDeviceSetup: Boolean = false,
    val showDevicesList: Boolean = false,
    val titleText: String = ""
)
