/*
 * Derives three tracker behaviors from the host configuration: UHC is not Samsung Health
 * supported, goes to the tracker auth page first and hides the setup FTUE, while every other host
 * gets the opposite.
 */
package com.calrovo.galvovan.devices.common

import com.calrovo.galvovan.common.model.HostAppConfiguration

fun HostAppConfiguration.isSupportedSamsungHealth(): Boolean {
    return when (this) {
        HostAppConfiguration.UHC -> false
        else -> true
    }
}

fun HostAppConfiguration.isGoTrackerAuthPageFirst(): Boolean {
    return when (this) {
        HostAppConfiguration.UHC -> true
        else -> false
    }
}

fun HostAppConfiguration.isHideTrackerSetupFTUE(): Boolean {
    return when (this) {
        HostAppConfiguration.UHC -> true
        else -> false
    }
}
