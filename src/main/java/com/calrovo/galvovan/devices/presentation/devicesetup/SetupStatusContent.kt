/*
 * Immutable holder for a setup status view's header, title and message text, all required.
 */
package com.calrovo.galvovan.devices.presentation.devicesetup

data class SetupStatusContent(
    val headerText: String,
    val title: String,
    val message: String
)
