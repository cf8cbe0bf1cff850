package com.calrovo.galvovan.devices.interactor

import android.content.Context
import com.calrovo.galvovan.analytic.interactor.AnalyticInteractor
import com.calrovo.galvovan.common.interactor.invalidateCache
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.devices.common.ConfigIdProvider
import com.calrovo.galvovan.devices.common.DeviceDeepLinkProvider
import com.calrovo.galvovan.devices.common.SchemeProvider
import com.calrovo.galvovan.devices.common.TrackerManagerFlags
import com.calrovo.galvovan.devices.network.DevicesService
import com.calrovo.galvovan.googlefit.client.GoogleFitApiClient
import com.calrovo.galvovan.healthconnect.bundle.HealthConnectManager
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthApiClient
import com.calrovo.galvovan.sharedpreferences.AppWidgetPref
import com.calrovo.galvovan.sharedpreferences.DevicesPref
import java.time.Clock
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.async

class DevicesInteractorImpl(
    private val hostAppConfiguration: HostAppConfiguration,
    private val cacheInteractor: DevicesCacheInteractor,
    private val service: DevicesService,
    private val googleFitApiClient: GoogleFitApiClient,
    private val samsungHealthApiClient: SamsungHealthApiClient,
    private val healthConnectManager: HealthConnectManager,
    private val deviceDeepLinkProvider: DeviceDeepLinkProvider,
    private val devicesPref: DevicesPref,
    private val configIdProvider: ConfigIdProvider,
    private val clock: Clock,
    private val analyticInteractor: AnalyticInteractor,
    private val context: Context,
    private val schemeProvider: SchemeProvider,
    private val appInfo: AppInfo,
    private val trackerManagerFlags: TrackerManagerFlags,
    private val appWidgetPref: AppWidgetPref
) : DevicesInteractor {
    private var lastSuccessSync: SyncData.Success? = null
    /**
     * This pattern uses a 12-hour clock with an AM/PM marker and keeps a trailing space.
     */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd/yy, hh:mma ")
    private val dateFormatter = DateTimeFormatter.ofPattern("MM/dd/yy")

    override suspend fun enableManualTracking(manualClient: String) = withInteractorContext {
        val response = service.setManualClient(manualClient)
        if (response.isSuccessful) {
            // The cache is invalidated only on a successful response. A failed call leaves the
            // cached manual-tracking data as it was.
            invalidateCache(ManualTrackingCacheKey())
        }
    }

    override suspend fun getDevicePartnerListByDataType(dataType: DataType): List<DevicePartnerData> =
        withInteractorContext {
            val devicePartnerListByDataTypeDef =
                async { getDevicePartnerListByDataTypeFromSettings(dataType) }
            val connectedDevicesDef = async { getConnectedDevices() }
            val selectedPartnersDef = async { getSelectedPartners(dataType) }

            // The three lookups run concurrently. Awaiting inside map is cheap, because a Deferred
            // returns its stored result after the first await. The result lists selected partners
            // first, then sorts by ascending order.
            devicePartnerListByDataTypeDef.await().map { devicePartner ->
                val connectedPartner = connectedDevicesDef.await().find {
                    it.partner.equals(
                        devicePartner.partner,
                        ignoreCase = true
                    ) &&
                        it.mobilePartner == devicePartner.mobilePartner &&
                        it.dataSyncStatus.any {
                            it.dataType == dataType
                        }
                }
                DevicePartnerData(
                    partner = devicePartner.partner,
                    deviceName = devicePartner.deviceName.orEmpty(),
                    authType = devicePartner.authType,
                    isSelected = connectedPartner != null && selectedPartnersDef.await()
                        .any { it == devicePartner.partner },
                    loginUrl = devicePartner.loginUrl.orEmpty(),
                    order = devicePartner.order,
                    mobilePartner = devicePartner.mobilePartner,
                    lastPullDate = connectedPartner?.lastPullDate?.toRallyDateTimeStampStr()
                )
            }.sortedWith(compareByDescending<DevicePartnerData> { it.isSelected }.thenBy { it.order })
        }

    override suspend fun getDevicePartner(partner: String): DevicePartnerData? =
        withInteractorContext { getDevicePartnerList().firstOrNull { it.partner == partner } }

    companion object
}
