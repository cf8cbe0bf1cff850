package com.calrovo.galvovan.devices.presentation.devicesetup

/**
 * One tab of the tracker hub: its title and which page it shows.
 */
data class TabContent(
    val title: String,
    val type: TabType
)
