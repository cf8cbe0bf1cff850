/*
 * Holds the header, title and message strings for a failed tracker setup.
 */
package com.calrovo.galvovan.devices.presentation.devicesetup

data class TrackerSetupFailContent(
    val headerText: String,
    val title: String,
    val message: String
)
