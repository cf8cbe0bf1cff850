/*
 * Bundles device and app details; only lastSyncTime and deviceType may be omitted when
 * constructing it, and both then default to null.
 */
package com.calrovo.galvovan.devices.network.model

data class DeviceSettings(
    val deviceModel: String,
    val lastSyncTime: String? = null,
    val deviceType: String? = null,
    val platform: String,
    val manufacturer: String,
    val brand: String,
    val osVersion: String,
    val appName: String,
    val appVersion: String
)
