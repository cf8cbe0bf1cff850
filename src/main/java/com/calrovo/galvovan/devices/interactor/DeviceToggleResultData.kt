/*
 * Reports whether a device toggle succeeded and whether an OAuth flow should follow.
 */
package com.calrovo.galvovan.devices.interactor

data class DeviceToggleResultData(
    val success: Boolean,
    val shouldNavigateOAuthFlow: Boolean
)
