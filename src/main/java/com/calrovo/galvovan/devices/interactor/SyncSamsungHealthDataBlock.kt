package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.common.model.UnitType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
  * SyncSamsungHealthDataBlock
  * SyncSamsungHealthDataBlock spawns async jobs for each UnitType value in the [samsungHealthRequiredUnitTypes] Set,
  * and, when all health data may be synced, for each value in the [optionalUnitTypes] Set.
  *
  * Only the jobs for the required unit types are awaited for the result.
  */
internal class SyncSamsungHealthDataBlock(
    private val isAllowAllHealthDataToSync: Boolean,
    private val optionalUnitTypes: Set<UnitType>,
    private val samsungHealthRequiredUnitTypes: Set<UnitType>,
    private val impl: DevicesInteractorImpl,
    private val onSyncError: suspend (Int) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope): List<UnitTypeResult> {
        // Optional unit-type jobs are started but never awaited, so the returned list never
        // includes their results and they may still be running when this returns.
        if (isAllowAllHealthDataToSync) {
            optionalUnitTypes.forEach { unitType ->
                scope.async {
                    impl.syncOptionalUnitType(onSyncError, unitType)
                }
            }
        }

        // One job per required unit type, each calling syncSamsungHealthJob. An empty required set
        // returns an empty list without starting any job.
        return samsungHealthRequiredUnitTypes.map { samsungHealthUnitType ->
            scope.async {
                impl.syncSamsungHealthJob(onSyncError)
            }
        }.awaitAll() // suspends until all required unit type jobs complete
    }
}
