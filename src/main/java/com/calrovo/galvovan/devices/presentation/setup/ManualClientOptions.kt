/*
 * Holds an optional manual-tracking flag and an optional manual client string.
 */
package com.calrovo.galvovan.devices.presentation.setup

data class ManualClientOptions(val withManualTrackingOption: Boolean?, val manualClient: String?)
