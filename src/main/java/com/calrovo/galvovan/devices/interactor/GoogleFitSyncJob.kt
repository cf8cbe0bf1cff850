/*
 * Syncs Google Fit data for one unit type, letting any exception reach the caller uncaught.
 */
package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.common.model.UnitType

internal class GoogleFitSyncJob(
    private val impl: DevicesInteractorImpl,
    private val unitType: UnitType
) {
    suspend fun run(): UnitTypeResult = impl.syncGoogleFitData(unitType)
}
