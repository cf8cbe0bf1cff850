package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.common.ext.isToday
import com.calrovo.galvovan.common.interactor.CacheOptions
import com.calrovo.galvovan.common.interactor.invalidateCache
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.devices.common.ConfigIdProvider
import com.calrovo.galvovan.devices.network.DevicesService
import com.calrovo.galvovan.devices.network.model.DataTypeSettingsResponse
import com.calrovo.galvovan.devices.network.model.LinkedCredentialsResponse
import com.calrovo.galvovan.devices.network.model.ProductSettingsResponse
import com.calrovo.galvovan.googlefit.client.GoogleFitApiClient
import com.calrovo.galvovan.sharedpreferences.AppWidgetPref
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.async

class DevicesInteractorImpl(
    private val service: DevicesService,
    private val googleFitApiClient: GoogleFitApiClient,
    private val configIdProvider: ConfigIdProvider,
    private val appWidgetPref: AppWidgetPref,
) : DevicesInteractor {

    override suspend fun isValidPartner(partner: String): Boolean {
        // The partner name must match exactly, including case, unlike isPartnerTrackingOn.
        return getDevicePartnerList().any { it.partner == partner }
    }

    private suspend fun getConnectedDevices(): List<LinkedCredentialsResponse> {
        return withInteractorContext(CacheOptions(ConnectedTrackerListCacheKey())) {
            service.getlinkedCredentials(configIdProvider.configId())
        }
    }

    private suspend fun getProductSettings(): ProductSettingsResponse {
        return withInteractorContext(CacheOptions(ProductSettingsCacheKey())) {
            service.getProductSettings(configIdProvider.configId())
        }
    }

    override fun isGoogleFitAuthorized(): Boolean {
        return googleFitApiClient.isGoogleFitAuthorized()
    }

    private fun isPartnerTrackingOn(partner: String, dataTypeSettings: List<DataTypeSettingsResponse>?): Boolean {
        // Null settings mean tracking is off. Partner names are compared ignoring case.
        return dataTypeSettings?.any { it.partner.equals(partner, ignoreCase = true) } ?: false
    }

    suspend fun getLastSuccessSync(): SyncData.Success? {
        return withInteractorContext(CacheOptions(LastSuccessSyncCacheKey())) {
            lastSuccessSync
        }
    }

    suspend fun setLastSuccessSync(lastSync: SyncData.Success) {
        // The cache is cleared before the field changes, so the read below cannot return the
        // previous sync from the cache.
        invalidateCache(LastSuccessSyncCacheKey())
        lastSuccessSync = lastSync
        // Reads back through the cache so the new value is stored under LastSuccessSyncCacheKey
        // for later callers.
        getLastSuccessSync()
        updateWidgetPreferences(lastSync)
    }

    private var lastSuccessSync: SyncData.Success? = null

    private suspend fun updateWidgetPreferences(lastSync: SyncData.Success) {
        withInteractorContext {
            async {
                // Reads the stored sync rather than the argument
                val latestSync = lastSuccessSync ?: return@async
                // A failed write is only logged, so the step fetch below still runs.
                try {
                    appWidgetPref.steps.set(latestSync.steps.toString())
                    appWidgetPref.syncDate.set(formatDateAndJustTime1(latestSync.successfulSyncDate))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                updateWidgetLatestSteps(
                    dateToEpochRange(formatDateAndJustTime1(latestSync.successfulSyncDate), 1, 1),
                    dateToEpochRange(LocalDate.now().plusDays(1).toString(), -1),
                    "day"
                )
            }
        }
    }

    suspend fun updateWidgetLatestSteps(yesterday: Long, tomorrow: Long, unit: String) {
        // We want to favor get Default values to do not brake the app widget.
        try {
            val response = service.getLatestSteps(yesterday.toString(), tomorrow.toString(), unit)
            // Only the entry dated today is used. Other days in the requested range are ignored.
            val result = response.data.firstOrNull { it.localDate.isToday() }
            result ?: return // If there is no steps from today we do nothing
            appWidgetPref.steps.set(result.value.toInt().toString())
        } catch (ex: Exception) {
            return // We return without saving the default value null so, we don't brake the Widget
        }

        // Reached only after today's step count was saved. On any earlier return, the previously
        // stored sync date stays unchanged.
        try {
            appWidgetPref.syncDate.set(LocalDateTime.now().toString()) // So we set the current time
        } catch (ex: Exception) {}
    }
}
