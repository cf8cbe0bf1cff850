package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.common.model.UnitType

/**
 * unitType appears only in the error message and is never passed to the sync call.
 */
internal class SamsungHealthOptionalSyncJob(
    private val impl: DevicesInteractorImpl,
    private val onSyncError: (suspend (errorCode: Int) -> Unit),
    private val unitType: UnitType
) {
    // On failure the error is logged and the logging result is returned instead of a sync result
    suspend fun run(): Any {
        try {
            return impl.syncSamsungHealthSummaryDataToServer(onSyncError)
        } catch (e: Exception) {
            return impl.analyticInteractor.logDeviceSyncError(
                "errorCategory: DEVICE_SYNC_ERROR",
                "Error Syncing Devices",
                "DEVICE_SYNC_SAMSUNG_HEALTH_ERROR",
                "Samsung Health sync failed, optional unit type: ${unitType.value}. Exception: ${e.message}")
        }
    }
}
