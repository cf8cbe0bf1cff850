/*
 * Immutable tracker setup view state; both visibility flags default to false and selectedPos to
 * -1.
 */
package com.calrovo.galvovan.devices.presentation.devicesetup

data class TrackerSetupContent(
    val trackerListContent: TrackerListContent,
    val showFirstDeviceSetup: Boolean = false,
    val showDevicesList: Boolean = false,
    val titleText: String = "",
    val selectedPos: Int = -1
)
