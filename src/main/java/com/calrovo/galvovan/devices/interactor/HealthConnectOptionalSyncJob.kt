package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.common.model.UnitType

/**
 * Unlike HealthConnectSyncJob, this variant never lets a sync failure reach the caller.
 */
internal class HealthConnectOptionalSyncJob(
    private val impl: DevicesInteractorImpl,
    private val unitType: UnitType
) {
    // A failed optional sync is logged and reported as an empty result for the unit type
    suspend fun run(): UnitTypeResult {
        try {
            return impl.syncHealthConnectData(unitType)
        } catch (e: Exception) {
            // The logged text includes the unit type and the exception message, which may be null.
            impl.analyticInteractor.logDeviceSyncError(
                "errorCategory: DEVICE_SYNC_ERROR",
                "Error Syncing Devices",
                "DEVICE_SYNC_HEALTH_CONNECT_ERROR",
                "Health Connect sync failed, optional unit type: ${unitType.value}. Exception: ${e.message}")
        }
        return UnitTypeResult(unitType)
    }
}
