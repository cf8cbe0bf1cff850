/*
 * Syncs one connected device and turns any exception into a failed Result. Devices with partner
 * "rally" pull data from the phone's health source picked by mobilePartner, and Google Fit also
 * covers RALLY and UNKNOWN. Every other partner triggers a server sync, and its success time is
 * stored as the last successful sync.
 */
package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.devices.network.model.SyncResponse
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import retrofit2.Response

suspend fun DevicesInteractorImpl.syncJob(
    data: ConnectedDeviceData,
    type: DataType,
    onSyncError: suspend (code: Int) -> Unit,
): Result<Unit> = runCatching {
    if (data.partner == "rally") {
        when (data.mobilePartner) {
            MobilePartner.SAMSUNG_HEALTH -> {
                // A null result records nothing, and a non-null one is stored with the current
                // local time.
                syncSamsungHealthData(
                    emptySet(),
                    true,
                    type,
                    onSyncError
                )?.let { setLastSuccessSync(SyncData.Success(LocalDateTime.now(), it)) }
            }

            MobilePartner.HEALTH_CONNECT -> {
                syncHealthConnectData(emptySet(), true, type)?.let {
                    setLastSuccessSync(SyncData.Success(LocalDateTime.now(), it))
                }
            }

            MobilePartner.GOOGLE_FIT, MobilePartner.RALLY, MobilePartner.UNKNOWN -> {
                syncGoogleFitData(emptySet(), true, type)?.let {
                    setLastSuccessSync(SyncData.Success(LocalDateTime.now(), it))
                }
            }

            else -> {}
        }
    } else {
        val syncResponse = service.syncData(data.partner)
        handleSyncResponse(syncResponse, onSyncError)
    }
}

private suspend fun DevicesInteractorImpl.handleSyncResponse(
    syncResponse: Response<SyncResponse>,
    onSyncError: suspend (code: Int) -> Unit
) {
    if (syncResponse.isSuccessful) {
        // A missing or non-ISO syncDateTime makes parse throw, and syncJob's runCatching returns
        // that as a failure.
        val lastSyncDateTime = DateTimeFormatter.ISO_INSTANT
            .parse(syncResponse.body()?.syncDateTime)
            .let { LocalDateTime.ofInstant(Instant.from(it), clock.zone) }
        setLastSuccessSync(SyncData.Success(lastSyncDateTime))
    } else {
        // An error status only reports its HTTP code, and the job's Result stays successful.
        onSyncError(syncResponse.code())
    }
}
