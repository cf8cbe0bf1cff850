/*
 * Runs one tracker sync: for the "rally" partner it first pulls health data through the source
 * that matches the linked mobile partner, then asks the backend to sync, and turns the reply into
 * a SyncData result. On success the backend's sync time is converted into local time in the
 * interactor clock's zone and stored as the last successful sync, together with the per-unit-type
 * results.
 */
package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.common.model.UnitType
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

internal class SyncTrackerDataBlock constructor(
    private val partner: String,
    private val mobilePartner: MobilePartner?,
    private val impl: DevicesInteractorImpl,
    private val requiredUnitTypes: Set<UnitType>,
    private val isAllowAllHealthDataToSync: Boolean
) {
    suspend operator fun invoke(): SyncData =
        try {
            // for the rally tracker, sync data from the linked mobile partner
            val results = when (partner) {
                "rally" -> when (mobilePartner) {
                    MobilePartner.GOOGLE_FIT,
                    MobilePartner.RALLY,
                    MobilePartner.UNKNOWN -> impl.syncGoogleFitData(requiredUnitTypes, isAllowAllHealthDataToSync)
                    MobilePartner.SAMSUNG_HEALTH -> impl.syncSamsungHealthData(requiredUnitTypes, isAllowAllHealthDataToSync)

                    MobilePartner.HEALTH_CONNECT -> impl.syncHealthConnectData(
                        requiredUnitTypes,
                        isAllowAllHealthDataToSync
                    )

                    // With no linked mobile partner, or any partner other than "rally", no data is
                    // pulled and results stay null, but the backend sync still runs.
                    null -> null
                }

                else -> null
            }
            // tell backend to sync data
            val response = impl.service.syncData(partner)
            if (response.isSuccessful) {
                val val_sync_time = response.body()?.syncDateTime
                // A missing body or syncDateTime makes parsing throw, which the catch turns into
                // SyncData.Error.
                val syncTime = DateTimeFormatter.ISO_INSTANT.parse(val_sync_time)
                val localDateTime = LocalDateTime.ofInstant(Instant.from(syncTime), impl.clock.zone)
                val success = SyncData.Success(localDateTime, unitTypeResults = results)
                impl.setLastSuccessSync(success)
                success
            } else {
                // HTTP 424 maps to FailedDependency; any other failure code becomes an Error
                // wrapping a bare Exception.
                if (response.code() == 424) {
                    SyncData.FailedDependency
                } else {
                    SyncData.Error(Exception())
                }
            }
        } catch (e: Exception) {
            SyncData.Error(e)
        }
}
