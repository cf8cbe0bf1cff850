/*
 * Sync result holding an optional syncDateTime string that is null by default.
 */
package com.calrovo.galvovan.network.model

data class SyncResponse(
    val syncDateTime: String? = null
)
