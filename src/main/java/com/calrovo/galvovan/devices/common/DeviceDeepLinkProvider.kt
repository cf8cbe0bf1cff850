/*
 * Defines a single-method interface that turns a DeviceDeepLink into its string.
 */
package com.calrovo.galvovan.devices.common

fun interface DeviceDeepLinkProvider {
    fun valueOf(deviceDeepLink: DeviceDeepLink): String
}
