/*
 * Pairs a DataType with its last sync time, which may be null.
 */
package com.calrovo.galvovan.trackermanager.bundle

import java.time.LocalDateTime

data class DataSyncStatus(
    private val dataType: DataType,
    private val lastSyncDate: LocalDateTime?
)
