/*
 * Describes a device by platform, manufacturer, brand, model and OS version, all as required
 * strings.
 */
package com.calrovo.galvovan.devices.network.model

data class DevicesInfo(
    val platform: String,

    val manufacturer: String,

    val brand: String,

    val model: String,

    val osVersion: String,
)
