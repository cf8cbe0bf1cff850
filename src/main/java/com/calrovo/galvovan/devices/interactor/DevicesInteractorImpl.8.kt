package com.calrovo.galvovan.devices.interactor

import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.calrovo.galvovan.analytic.interactor.AnalyticInteractor
import com.calrovo.galvovan.common.interactor.CacheOptions
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.common.model.UnitType
import com.calrovo.galvovan.devices.common.ConfigIdProvider
import com.calrovo.galvovan.devices.common.TrackerManagerFlags
import com.calrovo.galvovan.devices.common.isSupportedSamsungHealth
import com.calrovo.galvovan.devices.network.DevicesService
import com.calrovo.galvovan.devices.network.model.MobileIntradayActivityDataPostRequest
import com.calrovo.galvovan.googlefit.client.GoogleFitApiClient
import com.calrovo.galvovan.healthconnect.bundle.HealthConnectAvailability
import com.calrovo.galvovan.healthconnect.bundle.HealthConnectManager
import com.calrovo.galvovan.sharedpreferences.DevicesPref
import retrofit2.HttpException
import java.time.Clock
import java.time.ZonedDateTime

internal class DevicesInteractorImpl(
    private val hostAppConfiguration: HostAppConfiguration,
    private val service: DevicesService,
    private val googleFitApiClient: GoogleFitApiClient,
    private val healthConnectManager: HealthConnectManager,
    private val devicesPref: DevicesPref,
    private val configIdProvider: ConfigIdProvider,
    private val clock: Clock,
    private val analyticInteractor: AnalyticInteractor,
    private val context: Context,
    private val trackerManagerFlags: TrackerManagerFlags,
) : DevicesInteractor {

    private suspend fun getDevicePartnerList(): List<DevicePartnerData> {
        // split the partners into non-rally ones and rally ones
        val (partners, rally) = withInteractorContext(CacheOptions(PartnerListCacheKey())) {
            val configId = configIdProvider.configId()
            val partners = service.getDevicePartners(configId)
            // The match is exact and case-sensitive, so any other spelling is treated as a regular
            // partner.
            partners.partition { it.partner != "rally" }
        }
        // map every non-rally partner without a mobile partner
        val dataOfRegularDevice = partners.map { it.toInteractorModel(null) }
        // map devices marked as rally to every available platform
        val dataOfRallyDevice =
            rally.map {
                // One "rally" partner becomes up to three entries: Google Fit always, Samsung
                // Health and Health Connect only when their checks pass, so availability is
                // checked again on every call.
                listOf(
                    it.toInteractorModel(MobilePartner.GOOGLE_FIT),
                    if (hostAppConfiguration.isSupportedSamsungHealth && isSamsungHealthAvailable()) {
                        it.toInteractorModel(MobilePartner.SAMSUNG_HEALTH)
                    } else
                        null,
                    if (
                        trackerManagerFlags.getHealthConnectEnabled() &&
                        healthConnectManager.getAvailability() == HealthConnectAvailability.INSTALLED
                    )
                        it.toInteractorModel(MobilePartner.HEALTH_CONNECT)
                    else
                        null,
                )
            }.flatten().filterNotNull()

        // Connected partners come first, each group by display name; e.g. connected "Zeta"
        // precedes unconnected "Alpha".
        return (dataOfRegularDevice + dataOfRallyDevice).sortedWith(
            compareByDescending<DevicePartnerData> { it.isConnected }.thenBy { it.displayName }
        )
    }

    override suspend fun shouldRequestGoogleFitPermission(): Boolean {
        // With the workout flag off the permission is never requested.
        if (!trackerManagerFlags.getHealthDataTypeWorkoutEnabled()) {
            return false
        }
        // A stored denial suppresses the request even while the permission is still not granted.
        return !devicesPref.denyGoogleFitActivityPermission.get() &&
            ContextCompat.checkSelfPermission(
                context,
                ACTIVITY_RECOGNITION,
            ) !=
            PackageManager.PERMISSION_GRANTED
    }

    override suspend fun denyGoogleFitPermission() {
        devicesPref.setDenyGoogleFitActivityPermission()
    }

    suspend fun syncGoogleFitActivityToServer(): UnitTypeResult {
        return withInteractorContext {
            val currentSyncTime: ZonedDateTime = ZonedDateTime.now(clock)
            // The window is always the last 30 days up to now, not since a stored sync time, so
            // repeated syncs resend overlapping workouts.
            val lastSyncTime: ZonedDateTime = currentSyncTime.minusDays(30)
            val googleFitResponse =
                googleFitApiClient.queryWorkoutActivity(
                    lastSyncTime,
                    currentSyncTime,
                )
            val activityList =
                getWorkoutRequest(
                    googleFitResponse,
                    "googlefit",
                )
            // An empty result is logged as a sync error, yet nothing is posted and the caller gets
            // the same WORKOUT result as on success.
            if (activityList.isEmpty()) {
                analyticInteractor.logDeviceSyncError(
                    "errorCategory: DEVICE_SYNC_NO_DATA",
                    "Syncing Devices No data",
                    "DEVICE_SYNC_GOOGLE_FIT_NO_DATA",
                    "Google Fit query got empty workout data",
                )
                UnitTypeResult(unitType = UnitType.WORKOUT)
            } else {
                val request =
                    MobileIntradayActivityDataPostRequest(
                        intradayActivityData = emptyList(),
                        workoutData = activityList,
                    )
                val deviceActivityResponse =
                    service.postActivityData(
                        "rally",
                        "googlefit",
                        request,
                    )
                // A non-successful response is raised as HttpException rather than returned.
                if (!deviceActivityResponse.isSuccessful) {
                    throw HttpException(deviceActivityResponse)
                }
                UnitTypeResult(unitType = UnitType.WORKOUT)
            }
        }
    }
}
