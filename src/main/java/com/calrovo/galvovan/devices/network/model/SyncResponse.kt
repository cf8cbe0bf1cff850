/*
 * Sync reply holding one optional time string, null unless supplied.
 */
package com.calrovo.galvovan.devices.network.model

data class SyncResponse (
    val syncDateTime: String? = null
)
