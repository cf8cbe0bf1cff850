/*
 * Immutable view state for one tracker's details: partner name and icon, sync dates, error tip and
 * data types.
 */
package com.calrovo.galvovan.devices.presentation.devicesetup

import com.calrovo.galvovan.devices.presentation.manager.detail.DataTypeListItem

/**
 * Only headerText is required; every other field defaults to an empty string, an empty list or
 * false.
 */
data class TrackerDetailsContent(
    val headerText: String,
    val partnerDisplayName: String = "",
    val partnerIconUrl: String = "",
    val lastSyncedDateTime: String = "",
    val connectedDate: String = "",
    val showSyncError: Boolean = false,
    val errorTip: String = "",
    val dataTypes: List<DataTypeListItem> = listOf(),
    val showLearnMoreSection: Boolean = false,
    val rememberToSync: String = ""
)
