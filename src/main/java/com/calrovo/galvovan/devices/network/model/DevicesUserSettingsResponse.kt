/*
 * Pairs a list of DataTypeSettingsResponse with program ids; only manualClients may be null, and
 * it defaults to null.
 */
package com.calrovo.galvovan.devices.network.model

data class DevicesUserSettingsResponse(
    val dataTypeSettings: List<DataTypeSettingsResponse>,
    val programIds: List<String>,
    val manualClients: List<String>? = null,
)
