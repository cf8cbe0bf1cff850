/*
 * Wraps the ConnectedTrackerListItem list in one value compared by content.
 */
package com.calrovo.galvovan.devices.presentation.devicesetup

import com.calrovo.galvovan.devices.presentation.manager.ConnectedTrackerListItem

data class ConnectedDevicesContent(val trackerItems: List<ConnectedTrackerListItem>)
