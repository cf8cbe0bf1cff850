/*
 * Launches one concurrent sync per connected device whose partner the settings allow for the given
 * data type. It calls onSyncStart once if any sync was launched, then waits for all of them and
 * rethrows the first failure in launch order.
 */
package com.calrovo.galvovan.devices.interactor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async

suspend fun DevicesInteractorImpl.syncConnectedDevices(
    scope: CoroutineScope,
    dataType: DataType,
    onSyncStart: suspend () -> Unit,
    onSyncError: suspend (code: Int) -> Unit,
) {
    val deviceList = getConnectedDeviceList()
    val syncJobs = mutableListOf<Deferred<Result<Unit>>>()

    deviceList.filter { device ->
        val dataTypeSettings = this.getDataTypeSettings() ?: return
        val allowedPartnersForSync = dataTypeSettings
            .filter { it -> dataType == DataType.UNKNOWN || it.dataType.equals(dataType.value, ignoreCase = true) }
            .map { datum -> datum.partner }

        allowedPartnersForSync.any { it.equals(device.partner, ignoreCase = true) }
    }.map { device ->
        syncJobs.add(
            scope.async {
                syncJob(device, dataType, onSyncError)
            }
        )
    }

    if (syncJobs.isNotEmpty()) {
        onSyncStart()
    }

    syncJobs.awaitAll().forEach {
        it.onFailure { throw it }
    }
}
