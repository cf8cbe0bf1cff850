/*
 * Device list state; the header defaults to empty and the no-selection error flag defaults off.
 */
package com.calrovo.galvovan.devices.presentation.devicesetup

import com.calrovo.galvovan.devices.presentation.faq.FaqDevicesPageListItem

data class FaqDevicesListContent(
    val headerText: String = "",
    val devices: List<FaqDevicesPageListItem>,
    val showNoSelectError: Boolean = false
)
