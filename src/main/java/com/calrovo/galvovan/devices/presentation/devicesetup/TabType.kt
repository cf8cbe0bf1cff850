/*
 * Lists the two tab kinds: user data and connected trackers.
 */
package com.calrovo.galvovan.devices.presentation.devicesetup

enum class TabType {
    MY_DATA,
    CONNECTED_TRACKERS
}
