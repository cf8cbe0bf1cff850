package com.calrovo.galvovan.devices.presentation.devicesetup

/**
 * Content to be populated for See More Info bottom sheet.
 *
 * @param headerText The text to go into the header.
 */
data class SeeMoreInfoContent(val headerText: String)
