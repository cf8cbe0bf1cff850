package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.UnitType
import com.calrovo.galvovan.devices.network.DevicesService
import com.calrovo.galvovan.devices.network.model.AppInfoData
import com.calrovo.galvovan.devices.network.model.DevicesInfo
import com.calrovo.galvovan.devices.network.model.SyncFailureInfo
import com.calrovo.galvovan.devices.network.model.SyncResponse
import com.calrovo.galvovan.googlefit.client.GoogleFitApiClient
import java.time.Clock
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.async
import retrofit2.Response
import timber.log.Timber

class DevicesInteractorImpl(
    private val service: DevicesService,
    private val googleFitApiClient: GoogleFitApiClient,
    private val clock: Clock,
    private val appInfo: AppInfo
) : DevicesInteractor {

    companion object

    suspend fun getConnectedDeviceList(): List<ConnectedDeviceData> =
        withInteractorContext { getConnectedDevices().map { toInteractorModel(it) } }

    override suspend fun getConnectedDevice(dataType: DataType): ConnectedDeviceData? =
        withInteractorContext {
            val userSettings = async { loadDataTypes(this@DevicesInteractorImpl) }
            val connectedDevices = async { loadConnectedDevices(this@DevicesInteractorImpl) }
            // Both loads run concurrently. A device is returned only when the user has an active
            // setting for this data type and a connected device with that setting's partner;
            // otherwise null.
            val activeSetting = userSettings.await()?.firstOrNull { it.dataType == dataType.value }
            return@withInteractorContext if (activeSetting == null) {
                null
            } else {
                connectedDevices.await().find { it.partner == activeSetting.partner }
            }
        }

    override suspend fun syncTrackerData(dataType: DataType): SyncData? =
        withInteractorContext {
            // Only a successful sync updates the last-success time. Failures and null results
            // leave it unchanged.
            when (val syncData = syncTrackerDataInternal(dataType)) {
                is SyncData.Success -> {
                    setLastSuccessSync(syncData)
                    syncData
                }
                else -> syncData
            }
        }

    private suspend fun syncTrackerDataInternal(
        dataType: DataType
    ): SyncData? {
        val connectedDevice = getConnectedDevice(dataType)
        val syncResponse: Response<SyncResponse> = when (val partner = connectedDevice?.partner) {
            // The "rally" partner syncs from the health source on the device
            "rally" -> when (connectedDevice?.mobilePartner) {
                // UNKNOWN and RALLY are handled the same as Google Fit.
                MobilePartner.GOOGLE_FIT, MobilePartner.UNKNOWN, MobilePartner.RALLY -> {
                    if (isGoogleFitAuthorized()) {
                        // On-device partners return the overload's result directly and skip the
                        // HTTP response handling below.
                        return syncTrackerData("rally", MobilePartner.GOOGLE_FIT, setOf(UnitType.parse(dataType.value)))
                    }
                    Timber.d("Launching Google Fit authorization flow.")
                    googleFitApiClient.authorizeGoogleFit()
                    // A null result means no sync was attempted on this call.
                    return null
                }
                MobilePartner.SAMSUNG_HEALTH -> {
                    when (val status = samsungHealthStatus()) {
                        SamsungHealthStatus.SUCCESS -> return syncTrackerData("rally", MobilePartner.SAMSUNG_HEALTH, setOf(UnitType.parse(dataType.value)))
                        SamsungHealthStatus.MISSING_PERMISSIONS -> {
                            Timber.d("Launching Samsung Health authorization flow.")
                            authorizeSamsungHealth()
                            return null
                        }
                        else -> {
                            Timber.e("Failed to connect to Samsung Health to sync tracker data. Status: $status")
                            return null
                        }
                    }
                }
                MobilePartner.HEALTH_CONNECT -> {
                    if (!isHealthConnectAuthorized()) {
                        Timber.d("Launching Health Connect authorization flow.")
                        return null
                    }
                    return syncTrackerData("rally", MobilePartner.HEALTH_CONNECT, setOf(UnitType.parse(dataType.value)))
                }
                else -> return null
            }
            // With no connected device for this data type, no network call is made.
            null -> return null
            else -> service.syncData(partner)
        }
        return if (syncResponse.isSuccessful) {
            // syncDateTime must be an ISO-8601 instant, such as one ending in Z. It is converted
            // to local time in the clock's zone, so a zone of UTC+2 turns 10:00Z into 12:00 local.
            SyncData.Success(
                LocalDateTime.ofInstant(
                    Instant.from(DateTimeFormatter.ISO_INSTANT.parse(syncResponse.body()?.syncDateTime)),
                    clock.zone
                ),
                null
            )
        } else {
            // HTTP 424 (Failed Dependency) is reported separately from other failures, which all
            // become a generic Error.
            when (syncResponse.code()) {
                424 -> SyncData.FailedDependency
                else -> SyncData.Error(Exception())
            }
        }
    }

    suspend fun postSyncError(
        date: LocalDateTime,
        partner: String,
        mobilePartner: String?,
        dataType: String,
        status: Int,
        message: String
    ) {
        // Each report carries the device and app details, with deviceType always set to "Android".
        service.postSyncError(
            dataType,
            SyncFailureInfo(
                timestamp = date,
                partner = partner,
                mobilePartner = mobilePartner,
                status = status,
                message = message,
                device = DevicesInfo(
                    deviceType = "Android",
                    manufacturer = appInfo.manufacturer,
                    brand = appInfo.brand,
                    deviceModel = appInfo.model,
                    osVersion = appInfo.osVersion.toString()
                ),
                app = AppInfoData(
                    application = appInfo.appName,
                    version = appInfo.versionName
                )
            )
        )
    }
}
