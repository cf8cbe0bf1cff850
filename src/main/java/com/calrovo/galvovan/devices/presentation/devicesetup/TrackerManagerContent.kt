/*
 * Pairs required header text with a list of TabContent entries.
 */
package com.calrovo.galvovan.devices.presentation.devicesetup

data class TrackerManagerContent(
    val headerText: String,
    val tabs: List<TabContent>
)
