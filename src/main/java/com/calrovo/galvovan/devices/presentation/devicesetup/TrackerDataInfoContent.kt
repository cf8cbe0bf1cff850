/*
 * Immutable view state for a tracker data list: its items, display texts and error and turn-off
 * flags.
 */
package com.calrovo.galvovan.devices.presentation.devicesetup

import com.calrovo.galvovan.devices.presentation.manager.TrackerDataListItem

/**
 * Only devices and dataTypeText are required; selectedPos defaults to -1, which is never a valid
 * index into devices.
 */
data class TrackerDataInfoContent(
    val devices: List<TrackerDataListItem>,
    val dataTypeText: String,
    val summaryText: String = "",
    val errorText: String = "",
    val showErrorTip: Boolean = false,
    val showTurnOffButton: Boolean = false,
    val selectedPos: Int = -1,
    val turnTrackOffText: String = ""
)
