/*
 * Pairs a connection outcome with an optional private message that defaults to null.
 */
package com.calrovo.galvovan.devices.common

data class TrackerConnectionStatus(
    val connectionStatus: ConnectionStatus,
    private val message: String? = null
)
