/*
 * Holds the header and message strings for a successful tracker setup.
 */
package com.calrovo.galvovan.devices.presentation.devicesetup

data class TrackerSetupSuccessContent(
    val headerText: String,
    val message: String
)
