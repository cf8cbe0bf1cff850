/*
 * Models a sync outcome as one of three closed cases: Success, Error wrapping an exception, or
 * FailedDependency.
 */
package com.calrovo.galvovan.devices.interactor

import java.time.LocalDateTime

sealed class SyncData {
    data class Success(
        val timestamp: LocalDateTime,
        val unitTypeResults: List<UnitTypeResult>? = null
    ): SyncData()

    data class Error(
        val exception: Exception
    ): SyncData()

    /**
     * This case is a singleton with no data, and an exhaustive when over SyncData must handle it.
     */
    object FailedDependency: SyncData()
}
