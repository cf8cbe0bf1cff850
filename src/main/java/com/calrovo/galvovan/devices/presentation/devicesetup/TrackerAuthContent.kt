/*
 * Holds the required header, title and message text for tracker auth content.
 */
package com.calrovo.galvovan.devices.presentation.devicesetup

data class TrackerAuthContent(
    val headerText: String,
    val title: String,
    val message: String
)
