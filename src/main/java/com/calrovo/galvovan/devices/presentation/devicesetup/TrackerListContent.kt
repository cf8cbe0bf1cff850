/*
 * Holds tracker partner list items, the only required field, plus an optional header and
 * no-selection error flag.
 */
package com.calrovo.galvovan.devices.presentation.devicesetup

import com.calrovo.galvovan.devices.presentation.setup.TrackerPartnerListItem

data class TrackerListContent(
    val headerText: String = "",
    val devices: List<TrackerPartnerListItem>,
    val showNoSelectError: Boolean = false
)
