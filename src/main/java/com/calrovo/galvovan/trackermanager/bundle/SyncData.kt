package com.calrovo.galvovan.trackermanager.bundle

import java.time.LocalDateTime

/**
 * Sealed, so a when over these three cases needs no else.
 */
sealed class SyncData {
    data class Success(
        private val timestamp: LocalDateTime,
        val unitTypeResults: List<UnitTypeResult>?
    ): SyncData()
    data class Error(private val exception: Exception): SyncData()
    object FailedDependency: SyncData()
}

/** Whether the sync went through; the host reports only that. */
val SyncData.isSuccess: Boolean
    get() = this is SyncData.Success
