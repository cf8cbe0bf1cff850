package com.calrovo.galvovan.devices.presentation.devicesetup

/**
 * The "see more info" sheet: the data-sync text of the product properties, empty until loaded.
 */
data class SeeMoreContent(val message: String)
