/*
 * Implements the devices interactor: it lists tracker partners and the user's connected devices
 * from the remote DevicesService, registers and unregisters trackers, builds OAuth URLs, and
 * pushes health data read on the phone from Google Fit, Samsung Health and Health Connect to the
 * server. Most methods run inside withInteractorContext, and some pass CacheOptions keys so that
 * partner lists, product settings, linked credentials and the last successful sync are cached
 * until a caller invalidates them. A sync by data type finds the connected device for that type
 * and, for the "rally" partner, hands off to a per-source pipeline. Each pipeline reads a window
 * starting at getLastSyncTime, posts the data in batches and returns UnitTypeResult values. A
 * successful sync is kept in memory, re-cached, and written into the app widget preferences.
 */
package com.calrovo.galvovan.devices.interactor

import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.calrovo.galvovan.analytic.interactor.AnalyticInteractor
import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.common.ext.isToday
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.ext.toLowerCaseLocalized
import com.calrovo.galvovan.common.interactor.CacheOptions
import com.calrovo.galvovan.common.interactor.invalidateCache
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.common.model.UnitType
import com.calrovo.galvovan.common.model.UnitType.ACTIVITY
import com.calrovo.galvovan.common.model.UnitType.BODY_MEASUREMENTS
import com.calrovo.galvovan.common.model.UnitType.HEART_RATE
import com.calrovo.galvovan.common.model.UnitType.NUTRITION
import com.calrovo.galvovan.common.model.UnitType.SLEEP
import com.calrovo.galvovan.common.model.UnitType.WORKOUT
import com.calrovo.galvovan.common.model.allGoogleFitUnitTypes
import com.calrovo.galvovan.common.model.allSamsungHealthUnitTypes
import com.calrovo.galvovan.common.model.allHealthConnectUnitTypes
import com.calrovo.galvovan.common.model.getSteps
import com.calrovo.galvovan.devices.common.ConfigIdProvider
import com.calrovo.galvovan.devices.common.DeviceDeepLink
import com.calrovo.galvovan.devices.common.DeviceDeepLinkProvider
import com.calrovo.galvovan.devices.common.SchemeProvider
import com.calrovo.galvovan.devices.common.TrackerManagerFlags
import com.calrovo.galvovan.devices.common.isSupportedSamsungHealth
import com.calrovo.galvovan.devices.interactor.DataType.UNKNOWN
import com.calrovo.galvovan.devices.network.DevicesService
import com.calrovo.galvovan.devices.network.model.AppInfoData
import com.calrovo.galvovan.devices.network.model.DataTypeSettingsResponse
import com.calrovo.galvovan.devices.network.model.DeviceSettings
import com.calrovo.galvovan.devices.network.model.DevicesInfo
import com.calrovo.galvovan.devices.network.model.LinkedCredentialsResponse
import com.calrovo.galvovan.devices.network.model.MobileIntradayActivityDataPostRequest
import com.calrovo.galvovan.devices.network.model.PartnerResponse
import com.calrovo.galvovan.devices.network.model.ProductSettingsResponse
import com.calrovo.galvovan.devices.network.model.SyncFailureInfo
import com.calrovo.galvovan.devices.network.model.SyncResponse
import com.calrovo.galvovan.googlefit.client.GoogleFitApiClient
import com.calrovo.galvovan.healthconnect.bundle.HealthConnectAvailability
import com.calrovo.galvovan.healthconnect.bundle.HealthConnectManager
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthApiClient
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthConnectionStatus
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthQueryResult
import com.calrovo.galvovan.sharedpreferences.AppWidgetPref
import com.calrovo.galvovan.sharedpreferences.DevicesPref
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

/**
 * Holds one piece of mutable state, lastSuccessSync; everything else is read through the injected
 * service, clients, preferences and the cache helpers. Time windows use the injected clock, so
 * tests can fix "now" for the sync ranges.
 */
class DevicesInteractorImpl(
    private val hostAppConfiguration: HostAppConfiguration,
    internal val cacheInteractor: DevicesCacheInteractor,
    internal val service: DevicesService,
    private val googleFitApiClient: GoogleFitApiClient,
    private val samsungHealthApiClient: SamsungHealthApiClient,
    private val healthConnectManager: HealthConnectManager,
    private val deviceDeepLinkProvider: DeviceDeepLinkProvider,
    private val devicesPref: DevicesPref,
    private val configIdProvider: ConfigIdProvider,
    internal val clock: Clock,
    internal val analyticInteractor: AnalyticInteractor,
    private val context: Context,
    private val schemeProvider: SchemeProvider,
    private val appInfo: AppInfo,
    private val trackerManagerFlags: TrackerManagerFlags,
    private val appWidgetPref: AppWidgetPref
) : DevicesInteractor {
    /**
     * Null until setLastSuccessSync runs in this instance; it is read through the cached
     * getLastSuccessSync and directly by updateWidgetPreferences.
     */
    private var lastSuccessSync: SyncData.Success? = null
    /**
     * 12-hour time with an AM/PM marker and a trailing space; toRallyDateTimeStampStr lowercases
     * the result, so 21:05 shows as "09:05pm ".
     */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd/yy, hh:mma ")
    /**
     * Date-only form used by toRallyDateStampStr for created dates.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("MM/dd/yy")

    /**
     * The manual tracking cache is cleared only when the call succeeds; a failed response leaves
     * the cache as it is and raises no error here.
     */
    override suspend fun enableManualTracking(manualClient: String) = withInteractorContext {
        // The whole Response is kept so that isSuccessful can be checked, rather than having the
        // call throw on an HTTP error.
        val response = service.setManualClient(manualClient)
        if (response.isSuccessful) {
            invalidateCache(ManualTrackingCacheKey())
        }
    }

    /**
     * Starts the three loads concurrently, then marks a partner as selected only when a connected
     * device with the same partner and mobile partner reports sync status for this data type and
     * the partner is also in selectedPartners. The result is sorted with selected partners first,
     * then by ascending order.
     */
    override suspend fun getDevicePartnerListByDataType(dataType: DataType): List<DevicePartnerData> =
        withInteractorContext {
            val devicePartnerListByDataTypeDef =
                async { partnersByDataType(dataType) }
            // Calling await on a finished Deferred returns the same value, so the connected
            // devices and selected partners are fetched once even though they are awaited inside
            // the loop for every partner.
            val connectedDevicesDef = async { getConnectedDeviceList() }
            val selectedPartnersDef = async { selectedPartners(dataType) }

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
                // deviceName and loginUrl become empty strings when missing; lastPullDateTime
                // stays null when no matching device exists or it has no pull date.
                DevicePartnerData(
                    partner = devicePartner.partner,
                    deviceName = devicePartner.deviceName.orEmpty(),
                    authType = devicePartner.authType,
                    isDeviceSelected = connectedPartner != null && selectedPartnersDef.await()
                        .any { it == devicePartner.partner },
                    loginUrl = devicePartner.loginUrl.orEmpty(),
                    order = devicePartner.order,
                    mobilePartner = devicePartner.mobilePartner,
                    lastPullDateTime = connectedPartner?.lastPullDate?.toRallyDateTimeStampStr()
                )
            }.sortedWith(compareByDescending<DevicePartnerData> { it.isDeviceSelected }.thenBy { it.order })
        }

    /**
     * Matching is exact and case-sensitive. The rally partner appears once per mobile platform in
     * getDevicePartnerList, so this returns whichever rally entry comes first in that list's sort
     * order.
     */
    override suspend fun getDevicePartner(partner: String): DevicePartnerData? =
        withInteractorContext { getDevicePartnerList().firstOrNull { it.partner == partner } }

    /**
     * Maps the cached linked-credential list; the cache refreshes only after
     * invalidateConnectedTrackerListCache or clearCacheOnDeviceSetupSuccess.
     */
    suspend fun getConnectedDeviceList(): List<ConnectedDeviceData> =
        withInteractorContext { getConnectedDevices().map { it.toInteractorModel() } }

    /**
     * Looks up which partner the user's settings assign to the data type (compared to
     * dataType.value ignoring case), then returns the device with exactly that partner name. Both
     * loads run concurrently.
     */
    override suspend fun getConnectedDevice(dataType: DataType): ConnectedDeviceData? =
        withInteractorContext {
            val userSettings = async { loadDataTypeUserSettings() }
            val connectedDevices = async { loadConnectedDevices() }
            val activeSetting = userSettings.await()?.firstOrNull { it.dataType.equals(dataType.value, ignoreCase = true) }
            // A null settings list or no matching row gives null, so callers treat the data type
            // as having no device.
            return@withInteractorContext if (activeSetting == null) {
                null
            } else {
                connectedDevices.await().find { it.partner == activeSetting.partner }
            }
        }

    /**
     * Only a Success result is stored via setLastSuccessSync, which also updates the widget; null,
     * FailedDependency and Error results pass through without touching stored state.
     */
    override suspend fun syncTrackerData(dataType: DataType): SyncData? =
        withInteractorContext {
            when (val syncData = syncTrackerDataInternal(dataType)) {
                is SyncData.Success -> {
                    setLastSuccessSync(syncData)
                    syncData
                }
                else -> syncData
            }
        }

    /**
     * Picks the sync route from the connected device: non-rally partners sync on the server
     * through service.syncData and their response is parsed below, while rally devices return
     * early through the per-source overload of syncTrackerData.
     */
    private suspend fun syncTrackerDataInternal(
        dataType: DataType
    ): SyncData? {
        val connectedDevice = getConnectedDevice(dataType)
        // A null partner (no connected device for the data type) ends the sync with null, and so
        // does any rally mobile partner not listed below.
        val syncResponse: Response<SyncResponse> = when (val partner = connectedDevice?.partner) {
            // The "rally" partner syncs from the health source on the device
            "rally" -> when (connectedDevice?.mobilePartner) {
                // UNKNOWN and RALLY mobile partners take the Google Fit route. When Google Fit is
                // not yet authorized, the authorization flow is started and null is returned, so
                // the caller gets no result for this attempt.
                MobilePartner.GOOGLE_FIT, MobilePartner.UNKNOWN, MobilePartner.RALLY -> {
                    if (isGoogleFitAuthorized()) {
                        // The requested data type is parsed into a single UnitType and passed as
                        // the required set, so only that type is treated as required by the Google
                        // Fit pipeline.
                        return syncTrackerData("rally", MobilePartner.GOOGLE_FIT, setOf(UnitType.parse(dataType.value)))
                    }
                    Timber.d("Launching Google Fit authorization flow.")
                    googleFitApiClient.authorizeGoogleFit()
                    return null
                }
                MobilePartner.SAMSUNG_HEALTH -> {
                    // Only SUCCESS syncs. Missing permissions start the Samsung authorization
                    // request, and any other connection status is logged; both of those paths
                    // return null.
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
                // The Health Connect route checks isHealthConnectAuthorized before delegating with
                // the single parsed unit type.
                MobilePartner.HEALTH_CONNECT -> {
                    if (!isHealthConnectAuthorized()) {
                        Timber.d("Launching Health Connect authorization flow.")
                        return null
                    }
                    return syncTrackerData("rally", MobilePartner.HEALTH_CONNECT, setOf(UnitType.parse(dataType.value)))
                }
                else -> return null
            }
            null -> return null
            else -> service.syncData(partner)
        }
        // The success time comes from the body's syncDateTime, parsed as an ISO-8601 instant (for
        // example one ending in "Z") and converted to a local date-time in the clock's zone; no
        // unit results are attached.
        return if (syncResponse.isSuccessful) {
            SyncData.Success(
                LocalDateTime.ofInstant(
                    Instant.from(DateTimeFormatter.ISO_INSTANT.parse(syncResponse.body()?.syncDateTime)),
                    clock.zone
                ),
                null
            )
        } else {
            // HTTP 424 maps to FailedDependency; every other failure code maps to an Error
            // carrying an empty Exception.
            when (syncResponse.code()) {
                424 -> SyncData.FailedDependency
                else -> SyncData.Error(Exception())
            }
        }
    }

    /**
     * Reports a failed sync to the server together with device and app metadata taken from
     * appInfo. A null mobilePartner is sent as an empty string, and the platform is always
     * "Android". The summary-data pipelines call this before they throw.
     */
    suspend fun postSyncError(
        date: LocalDateTime,
        partner: String,
        mobilePartner: String?,
        dataType: String,
        status: Int,
        message: String
    ) {
        service.postSyncError(
            dataType,
            SyncFailureInfo(
                date = date,
                partner = partner,
                mobilePartner = mobilePartner.orEmpty(),
                status = status,
                message = message,
                devicesInfo = DevicesInfo(
                    platform = "Android",
                    manufacturer = appInfo.manufacturer,
                    brand = appInfo.brand,
                    model = appInfo.model,
                    osVersion = appInfo.osVersion.toString()
                ),
                appInfo = AppInfoData(
                    appName = appInfo.appName,
                    appVersion = appInfo.versionName
                )
            )
        )
    }

    /**
     * Same matching as getDevicePartnerListByDataType, but keyed by a data type id string that is
     * parsed with DataType.parse for each comparison. The sort also differs: entries with a mobile
     * partner come first, then ascending order. Selection does not affect the sort here.
     */
    override suspend fun getDeviceListByDataType(dataTypeId: String): List<DeviceData> = withInteractorContext {

        // The three loads start concurrently; the selected partners are awaited only when a
        // matching connected device exists.
        val deferredDevicePartners = async { partnersByDataTypeId(dataTypeId) }
        val deferredConnectedDevices = async { getConnectedDeviceList() }
        val deferredSelectedPartner = async { selectedPartners(dataTypeId) }

        deferredDevicePartners
                .await()
                .map { devicePartnerData ->

                    val filteredConnectedDevice = deferredConnectedDevices
                            .await()
                            .firstOrNull { connectedDeviceData ->

                                connectedDeviceData.partner.equals(devicePartnerData.partner, ignoreCase = true) &&
                                        connectedDeviceData.mobilePartner == devicePartnerData.mobilePartner &&
                                        connectedDeviceData.dataSyncStatus.any { it.dataType == DataType.parse(dataTypeId) }
                            }

                    DeviceData(
                        partner = devicePartnerData.partner,
                        deviceName = devicePartnerData.deviceName.orEmpty(),
                        authType = devicePartnerData.authType,
                        mobilePartner = devicePartnerData.mobilePartner,
                        loginUrl = devicePartnerData.loginUrl.orEmpty(),
                        order = devicePartnerData.order,
                        // Only a partner with a connected device syncing this data type can be selected
                        isDeviceSelected = if (filteredConnectedDevice != null)
                            deferredSelectedPartner.await().contains(devicePartnerData.partner) else false,
                        lastPullDateTime = filteredConnectedDevice
                                ?.lastPullDate
                                ?.toRallyDateTimeStampStr()
                    )
                }
                .sortedWith(
                    compareByDescending<DeviceData> { it.mobilePartner != null }
                            .thenBy { it.order }
                )
    }
    /**
     * Returns the first settings row whose data type equals the id ignoring case; a null settings
     * list gives null.
     */
    private fun findPartnerByDataType(dataTypeId: String, dataTypeSettings: List<DataTypeSettingsResponse>?): DataTypeSettingsResponse? {
        return dataTypeSettings?.find { it.dataType.equals(dataTypeId, ignoreCase = true) }
    }

    /**
     * Finds the partner ignoring case and returns its data type values lowercased; null when the
     * partner is not in the list, so callers treat it as supporting nothing.
     */
    private suspend fun getPartnerDataTypes(partner: String): List<String>? {
        return getDevicePartnerList()
                .find { partnerData: DevicePartnerData -> partnerData.partner.equals(partner, ignoreCase = true) }
                ?.dataTypes
                ?.map { it.value.toLowerCaseLocalized() }
    }

    /**
     * Matches the product settings partner by id ignoring case; null when the content or its
     * partner list is missing.
     */
    private fun getPartnerInfoById(partner: String, productSettingsResponse: ProductSettingsResponse): PartnerResponse? {
        return productSettingsResponse.content?.partners?.find { it.id.equals(partner, ignoreCase = true) }
    }

    /**
     * True when the legal content list is null, when no entry lists the partner (exact match), or
     * when the matching entry's text is null or empty, because the safe-call chain ends in
     * isNullOrEmpty.
     */
    override suspend fun isLegalTextEmpty(partner: String): Boolean {
        return getPartnerLegalContent()
                ?.find { partnerLegalContentData -> partnerLegalContentData.partners.contains(partner) }
                ?.legalText.isNullOrEmpty()
    }

    /**
     * The success deep link depends on the flow: changing an existing tracker uses the
     * TrackerChange success link, while first setup embeds the partner's display name, which is
     * empty when the partner is unknown. The error link is the same in both cases.
     */
    override suspend fun getPartnerOAuthUrl(partner: String, isFirstSetup: Boolean): OAuthRedirectUrlData = withInteractorContext {

        // Read before building the links because only the first-setup link needs the display name.
        val devicePartnerData = getDevicePartner(partner)
        val scheme = schemeProvider.scheme
        val configId = configIdProvider.configId()

        val successfulDeepLink = if (!isFirstSetup) {
            deviceDeepLinkProvider.valueOf(
                DeviceDeepLink.Devices.TrackerChange.Success(scheme)
            )
        } else {
            deviceDeepLinkProvider.valueOf(
                DeviceDeepLink.Devices.TrackerSetup.SuccessWithPartnerDisplayName(
                    scheme,
                    devicePartnerData?.deviceName.orEmpty()
                )
            )
        }

        val errorDeepLink = deviceDeepLinkProvider.valueOf(
            DeviceDeepLink.Devices.TrackerSetup.Error(scheme)
        )

        // The config id and both deep links are sent with the partner, so the server can build a
        // URL that redirects back into the app.
        service
            .getPartnerOAuthUrl(partner, configId, successfulDeepLink, errorDeepLink)
            .toInteractorModel()
    }

    /**
     * Registers a tracker with a single DeviceSettings entry describing this phone and app, of
     * type "tracker".
     */
    override suspend fun registerRallyTracker(
        partner: String,
        mobilePartner: MobilePartner
    ): DeviceBooleanData = withInteractorContext {
        val response = service.registerTracker(
            partner = partner,
            mobilePartner = mobilePartner.value,
            deviceSettings = listOf(DeviceSettings(
                deviceModel = appInfo.model,
                deviceType = "tracker",
                platform = "Android",
                manufacturer = appInfo.manufacturer,
                brand = appInfo.brand,
                osVersion = appInfo.osVersion.toString(),
                appName = appInfo.appName,
                appVersion = appInfo.versionName
            )),
            configId = configIdProvider.configId()
        ).toInteractorModel()

        // A successful registration clears the connected tracker cache so the next
        // getConnectedDevices call fetches the new device.
        if (response.success) {
            cacheInteractor.invalidateConnectedTrackerListCache()
        }
        // Registering the rally tracker triggers an initial sync
        if (response.success && partner == RALLY) {
            // Registering the rally partner starts a sync for the chosen mobile partner. Its
            // result is not used, and the registration response is returned whatever the sync
            // produced.
            syncTrackerData(partner = RALLY, mobilePartner)
        }
        response
    }

    override suspend fun unregisterRallyTracker(
        partner: String,
        dataTypes: List<String>
    ): DeviceBooleanData = withInteractorContext {
        // The connected tracker cache and each listed data type's tracker list cache are cleared
        // whether or not the unregister call succeeded.
        val response = service.unregisterTracker(partner).toInteractorModel()
        cacheInteractor.invalidateConnectedTrackerListCache()
        dataTypes.forEach { dataType: String ->
            cacheInteractor.invalidateTrackerListOfDataTypeCache(dataType)
        }
        response
    }

    /**
     * Builds one row per product data type. When a settings row exists, the device is found by
     * that row's partner; otherwise it is any device whose sync status covers the data type.
     * isTrackingOn reflects only whether a settings row exists. Missing product content gives an
     * empty list, and rows are sorted by display name.
     */
    override suspend fun getMyDataList(): List<MyTrackerData> = withInteractorContext {
        // The two settings loads and the device list run one after another here, not concurrently.
        val dataTypeSettings = getDataTypeSettings()
        val productSettings = getProductSettings()
        val trackerList = getConnectedDeviceList()

        val myDataList = productSettings.content?.dataTypes?.map { dataType ->
            val partner = findPartnerByDataType(dataType.id, dataTypeSettings)
            val connectedDevice = if (partner != null) {
                trackerList.find { device -> device.partner.equals(partner.partner, ignoreCase = true) }
            } else {
                // Without a stored setting, the first device whose sync status includes the parsed
                // data type is shown, even though tracking is reported as off.
                trackerList.find { device -> device.dataSyncStatus.find { it.dataType == DataType.parse(dataType.id) } != null }
            }
            MyTrackerData(
                id = dataType.id,
                dataType = dataType.displayName,
                dataSummary = dataType.description,
                partner = connectedDevice?.partner.orEmpty(),
                partnerDisplayName = connectedDevice?.deviceName.orEmpty(),
                isTrackingOn = partner != null,
                lastPullData = connectedDevice?.lastPullDate?.toRallyDateTimeStampStr(),
                createdDate = connectedDevice?.createdDate?.toRallyDateStampStr(),
                mobilePartner = connectedDevice?.mobilePartner
            )
        }.orEmpty()
        myDataList.sortedBy { it.dataType }
    }

    override suspend fun getProductProperties() = withInteractorContext {
        // Null when the product settings have no properties; each entry goes through
        // toInteractorMode.
        getProductSettings().productProperties?.map { it.toInteractorMode() }
    }

    /**
     * Lists every connected device with icon and logo from product settings. A device counts as
     * tracking when any data type setting names its partner (ignoring case), so a null settings
     * list (an unauthorized response) shows every device as not tracking.
     */
    override suspend fun getConnectedTrackerList(): List<ConnectedTrackerData> = withInteractorContext {
        val dataTypeSettings = getDataTypeSettings()
        val productSettings = getProductSettings()
        getConnectedDeviceList().map {
            val isTrackingOn = isPartnerTrackingOn(it.partner, dataTypeSettings)
            // A partner missing from product settings still appears, with empty icon and logo
            // URLs.
            val info = getPartnerInfoById(it.partner, productSettings)
            ConnectedTrackerData(
                partner = it.partner,
                partnerDisplayName = it.deviceName,
                iconUrl = info?.iconUrl.orEmpty(),
                logoUrl = info?.logoUrl.orEmpty(),
                isTrackingOn = isTrackingOn,
                lastPullDate = it.lastPullDate?.toRallyDateTimeStampStr().orEmpty(),
                createdDate = it.createdDate?.toRallyDateStampStr().orEmpty(),
                mobilePartner = it.mobilePartner
            )
        }
    }
    /**
     * Builds the detail screen for one partner. The data types listed are the product data types
     * the partner supports; a type counts as tracking when it is in the enabled list.
     */
    override suspend fun getTrackerDetailById(partner: String): TrackerPartnerData = withInteractorContext {
        val partnerDataTypes = getPartnerDataTypes(partner)
        // Both getProductSettings calls go through the same cache key, so only the first one can
        // reach the service.
        val partnerInfo = getProductSettings().content?.partners?.firstOrNull { it.id.equals(partner, true) }
        // Ids are lowercased before comparison because getPartnerDataTypes returns lowercased
        // values; a partner with no data types gives an empty filter.
        val allProductSettingDataTypes = getProductSettings().content?.dataTypes?.filter {
            partnerDataTypes?.contains(it.id.toLowerCaseLocalized()) ?: false
        }
        val dataTypesSettings = getDataTypeSettings()?.filter {
            it.partner.equals(partner, true)
        }
        // The connected device supplies the display name, dates and fallback sync status; without
        // one the partner id is used as the name.
        val connectedDevice = findConnectedTrackerById(partner)
        // Prefer the stored settings; fall back to the device's own sync status
        val allEnabledDataTypes = if (dataTypesSettings?.isNotEmpty() == true) dataTypesSettings.map { it.dataType }
        else connectedDevice?.dataSyncStatus?.map { it.dataType.value.toLowerCaseLocalized() }

        // Here isTrackingOn means a connected device exists, unlike getConnectedTrackerList, where
        // it comes from the data type settings.
        return@withInteractorContext TrackerPartnerData(
            partner = partner,
            partnerDisplayName = connectedDevice?.deviceName ?: partner,
            logoUrl = partnerInfo?.iconUrl.orEmpty(),
            lastPullDateTime = connectedDevice?.lastPullDate?.toRallyDateTimeStampStr().orEmpty(),
            createdDate = connectedDevice?.createdDate?.toRallyDateStampStr().orEmpty(),
            isTrackingOn = connectedDevice != null,
            dataTypes = allProductSettingDataTypes?.map {
                DataTypeStatusData(
                    dataTypeId = it.id,
                    dataTypeDisplayName = it.displayName,
                    isTracking = allEnabledDataTypes?.contains(it.id) ?: false
                )
            }?.sortedBy { it.dataTypeDisplayName } ?: emptyList()
        )
    }
    /**
     * Builds the block that ToggleDataTypeTrackingStateBlock runs and executes it in the
     * interactor context; note that the helper takes isChecked and this before dataType and
     * partner.
     */
    override suspend fun toggleDataTypeTrackingState(partner: String, dataType: String, isChecked: Boolean): DeviceToggleResultData =
        withInteractorContext(block = toggleDataTypeTrackingStateBlock(isChecked ,this ,dataType ,partner ) )
    /**
     * Partner names are compared ignoring case; null when no linked device matches.
     */
    override suspend fun findConnectedTrackerById(partner: String): ConnectedDeviceData? = withInteractorContext {
        getConnectedDeviceList().find { it.partner.equals(partner, true) }
    }
    /**
     * Runs SyncTrackerDataBlock for one partner and mobile partner; the unit type set and the flag
     * decide which unit types the block syncs.
     */
    override suspend fun syncTrackerData(partner: String, mobilePartner: MobilePartner,
        requiredUnitTypes: Set<UnitType>,
        isAllowAllHealthDataToSync: Boolean
    ): SyncData = withInteractorContext(
        block=syncTrackerDataBlock(partner, mobilePartner, this, requiredUnitTypes, isAllowAllHealthDataToSync))
    /**
     * Collects the unit types of every settings row whose partner is exactly "rally". A null
     * settings list (an unauthorized response) falls back to WORKOUT alone, but an empty list (a
     * 404) gives an empty set, so nothing syncs.
     */
    private suspend fun getActiveUnitTypeOfRallyDevice(): Set<UnitType> {
       return  getDataTypeSettings()?.filter {
            it.partner == "rally"
        }?.map {
            UnitType.parse(it.dataType)
        }?.toSet() ?: (emptySet<UnitType>() + UnitType.WORKOUT)
    }

    /**
     * Chooses the Google Fit unit types to sync: either the one particular data type, or the
     * rally-enabled types that Google Fit supports. For example, with enabled {SLEEP, ACTIVITY,
     * WORKOUT} and required {ACTIVITY}, ACTIVITY syncs always and SLEEP and WORKOUT sync only when
     * optional syncing is allowed. All jobs run concurrently, and required results come first in
     * the returned list.
     */
    internal suspend fun syncGoogleFitData(
        requiredUnitTypes: Set<UnitType>,
        isAllowAllHealthDataToSync: Boolean,
        particularDataType: DataType = DataType.UNKNOWN
    ): List<UnitTypeResult> = withInteractorContext {
        val rallyActiveUnitTypes = getActiveUnitTypeOfRallyDevice()

        val googleFitUnitTypeList =
            if (particularDataType != DataType.UNKNOWN) {
                setOf(UnitType.parse(particularDataType.value))
            } else {
                rallyActiveUnitTypes.intersect(allGoogleFitUnitTypes)
            }

        // The candidate types that the caller did not require.
        val notSyncingUnitType = googleFitUnitTypeList - requiredUnitTypes

        // Subtracting the non-required types leaves the intersection with requiredUnitTypes, so
        // required types that Google Fit cannot serve are dropped.
        val syncingUnitType = googleFitUnitTypeList - notSyncingUnitType

        val optionalSyncJobs: List<Deferred<UnitTypeResult>> = if (isAllowAllHealthDataToSync) {
            notSyncingUnitType.map { async { syncGoogleFitData(it) } }
        } else {
            emptyList()
        }

        val syncJobs: List<Deferred<UnitTypeResult>> =
            syncingUnitType.map { async { syncGoogleFitData(it) } }
        // Required jobs are awaited before optional ones; a failure in any awaited job is rethrown
        // by awaitAll.
        return@withInteractorContext syncJobs.awaitAll() + optionalSyncJobs.awaitAll()
    }

    /**
     * Workout, heart rate and sleep uploads depend on their feature flags, and a disabled flag
     * returns an empty result for that type without any query. ACTIVITY always uploads summary
     * data, and other unit types return an empty result.
     */
    internal suspend fun syncGoogleFitData(unitType: UnitType) =
        when (unitType) {
            WORKOUT -> {
                if (trackerManagerFlags.healthDataTypeWorkoutEnabled) {
                    syncGoogleFitActivityToServer()
                } else {
                    UnitTypeResult(unitType)
                }
            }
            HEART_RATE -> {
                if (trackerManagerFlags.healthDataTypeHeartRateEnabled) {
                    postHeartRate()
                } else {
                    UnitTypeResult(unitType)
                }
            }
            SLEEP -> {
                if (trackerManagerFlags.healthDataTypeSleepEnabled) {
                    syncGoogleFitSleepToServer()
                } else {
                    UnitTypeResult(unitType)
                }
            }
            ACTIVITY -> syncGoogleFitSummaryDataToServer()
            else -> {
                UnitTypeResult(unitType)
            }
        }

    /**
     * Same selection and concurrency as the Google Fit variant, but the candidate set is the
     * Health Connect unit types, and optional syncing is off by default.
     */
    internal suspend fun syncHealthConnectData(
        requiredUnitTypes: Set<UnitType>,
        isAllowAllHealthDataToSync: Boolean = false,
        particularDataType: DataType = UNKNOWN,
    ): List<UnitTypeResult> = withInteractorContext {
        val rallyActiveUnitTypes = getActiveUnitTypeOfRallyDevice()

        val healthConnectUnitTypeList =
            if (particularDataType != UNKNOWN) {
                setOf(UnitType.parse(particularDataType.value))
            } else {
                rallyActiveUnitTypes.intersect(allHealthConnectUnitTypes)
            }

        val notSyncingUnitType = healthConnectUnitTypeList - requiredUnitTypes

        val syncingUnitType = healthConnectUnitTypeList - notSyncingUnitType

        val optionalSyncJobs: List<Deferred<UnitTypeResult>> = if (isAllowAllHealthDataToSync) {
            notSyncingUnitType.map { async { syncHealthConnectData(it) } }
        } else {
            emptyList()
        }

        val syncJobs: List<Deferred<UnitTypeResult>> =
            syncingUnitType.map { async { syncHealthConnectData(it) } }
        return@withInteractorContext syncJobs.awaitAll() + optionalSyncJobs.awaitAll()
    }

    /**
     * Heart rate, body measurements, nutrition and sleep each depend on a feature flag; ACTIVITY
     * always uploads summaries, and any other unit type returns an empty result.
     */
    internal suspend fun syncHealthConnectData(unitType: UnitType) =
        when (unitType) {
            HEART_RATE -> {
                if (trackerManagerFlags.healthDataTypeHeartRateEnabled) {
                    postHealthConnectHeartRate()
                } else {
                    UnitTypeResult(unitType)
                }
            }
            BODY_MEASUREMENTS -> {
                if (trackerManagerFlags.healthDataTypeBodyMeasurementsEnabled) {
                    syncHealthConnectBodyMeasurementsToServer()
                } else {
                    UnitTypeResult(unitType)
                }
            }
            NUTRITION -> {
                if (trackerManagerFlags.healthDataTypeNutritionEnabled) {
                    syncHealthConnectNutritionToServer()
                } else {
                    UnitTypeResult(unitType)
                }
            }
            SLEEP -> {
                if (trackerManagerFlags.healthDataTypeSleepEnabled) {
                    syncHealthConnectSleepToServer()
                } else {
                    UnitTypeResult(unitType)
                }
            }
            ACTIVITY -> syncHealthConnectSummaryDataToServer()
            else -> {
                UnitTypeResult(unitType)
            }
        }

    /**
     * supervisorScope keeps one device's failing sync from cancelling the others started in the
     * same scope; syncConnectedDevices receives that scope along with the callbacks.
     */
    override suspend fun syncAllConnectedDevicesInBackground(
        dataType: DataType,
        onSyncStart: suspend () -> Unit,
        onSyncError: suspend (numberOfDevices: Int) -> Unit,
    ) = withInteractorContext {
        supervisorScope {
            syncConnectedDevices(
                scope = this,
                onSyncStart = onSyncStart,
                dataType = dataType,
                onSyncError = onSyncError,
            )
        }
    }

    /**
     * Reduces each settings row to its data type and partner; null when the settings call was
     * unauthorized.
     */
    suspend fun getDataTypeUserSettings() = withInteractorContext {
        getDataTypeSettings()?.map { DataTypeUserSettingsData(it.dataType, it.partner) }
    }

    /**
     * integration device user settings endpoint
     * Returns user data type settings (enable or disable data type syncing)
     * taken from the dataTypeSettings of the response body
     *
     * @return if response is successful, list of data type settings.
     *         response code 404, return empty list.
     *         response code 401, return null.
     *         response code for another error, throws [InteractorException].
     */
    internal suspend fun getDataTypeSettings(): List<DataTypeSettingsResponse>? {
        val response = service.getUserSettings()
        return if (response.isSuccessful) {
            // A successful response with no body also gives null, the same as the unauthorized
            // case.
            response.body()?.dataTypeSettings
        } else {
            when (response.code()) {
                HTTP_NOT_FOUND -> emptyList()
                HTTP_UNAUTHORIZED -> null
                else -> throw InteractorException(response)
            }
        }
    }

    /**
     * Exact, case-sensitive match against the partner list, which includes one rally entry per
     * available mobile platform.
     */
    override suspend fun isValidPartner(partner: String): Boolean {
        return getDevicePartnerList().any { it.partner == partner }
    }

    /**
     * Cached under ConnectedTrackerListCacheKey, so callers that need fresh sync dates
     * (getLastSyncTime, registration) clear that key first.
     */
    private suspend fun getConnectedDevices(): List<LinkedCredentialsResponse> {
        return withInteractorContext(CacheOptions(ConnectedTrackerListCacheKey())) {
            service.getlinkedCredentials(configIdProvider.configId())
        }
    }

    /**
     * Cached under ProductSettingsCacheKey until clearCacheOnDeviceSetupSuccess clears it.
     */
    private suspend fun getProductSettings(): ProductSettingsResponse {
        return withInteractorContext(CacheOptions(ProductSettingsCacheKey())) {
            service.getProductSettings(configIdProvider.configId())
        }
    }

    override fun isGoogleFitAuthorized(): Boolean {
        return googleFitApiClient.isGoogleFitAuthorized()
    }

    /**
     * True when any settings row names the partner ignoring case; null settings give false.
     */
    private fun isPartnerTrackingOn(partner: String, dataTypeSettings: List<DataTypeSettingsResponse>?): Boolean {
        return dataTypeSettings?.any { it.partner.equals(partner, ignoreCase = true) } ?: false
    }

    /**
     * Returns the cached copy of lastSuccessSync; the cache is filled on the first read after each
     * invalidation.
     */
    suspend fun getLastSuccessSync(): SyncData.Success? {
        return withInteractorContext(CacheOptions(LastSuccessSyncCacheKey())) {
            lastSuccessSync
        }
    }

    /**
     * The order matters: the cache is cleared before the field is assigned, and then
     * getLastSuccessSync refills the cache with the new value. Reading first would keep serving
     * the previous sync.
     */
    suspend fun setLastSuccessSync(lastSync: SyncData.Success) {
        invalidateCache(LastSuccessSyncCacheKey())
        lastSuccessSync = lastSync
        getLastSuccessSync()
        updateWidgetPreferences(lastSync)
    }


    /**
     * Writes the latest steps and the sync time into the widget preferences and then asks the
     * server for today's steps in a range. The range runs from midnight of the day before the sync
     * day (in the clock zone) to midnight of tomorrow's system date. Errors from the preference
     * writes are printed and do not stop the server request.
     */
    private suspend fun updateWidgetPreferences(lastSync: SyncData.Success) {
        withInteractorContext {
            async {
                // Reads the stored sync rather than the argument
                val latestSync = lastSuccessSync ?: return@async
                try {
                    appWidgetPref.steps.set(latestSync.steps.toString())
                    appWidgetPref.syncDate.set(formatDateAndJustTime1(latestSync.timestamp))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                updateWidgetLatestSteps(
                    dateToEpochRange(formatDateAndJustTime1(latestSync.timestamp), -1),
                    dateToEpochRange(LocalDate.now().plusDays(1).toString(), 0),
                    "day"
                )
            }
        }
    }

    /**
     * Replaces the widget steps with the server's value for today, truncated to an Int. When no
     * entry is for today, or the request throws, it returns without writing, so the values from
     * updateWidgetPreferences remain.
     */
    suspend fun updateWidgetLatestSteps(yesterday: Long, tomorrow: Long, unit: String) {
        // We want to favor get Default values to do not brake the app widget.
        try {
            val response = service.getLatestSteps(yesterday.toString(), tomorrow.toString(), unit)
            val result = response.data.firstOrNull { it.localDate.isToday() }
            result ?: return // If there is no steps from today we do nothing
            appWidgetPref.steps.set(result.value.toInt().toString())
        } catch (ex: Exception) {
            return // We return without saving the default value null so, we don't brake the Widget
        }

        try {
            // Written as an ISO LocalDateTime string, which is a different form from the
            // "yyyy-MM-dd HH:mm" value set in updateWidgetPreferences.
            appWidgetPref.syncDate.set(LocalDateTime.now().toString()) // So we set the current time
        } catch (ex: Exception) {}
    }

    /**
     * The service list is split into non-rally and rally partners, and that split is what gets
     * cached. Expanding rally into per-platform entries runs on every call, so availability checks
     * are repeated. The merged list is sorted with selected entries first, then by device name.
     */
    internal suspend fun getDevicePartnerList(): List<DevicePartnerData> {
        // split the partners into non-rally ones and rally ones
        val (partners, rally) = withInteractorContext(CacheOptions(PartnerListCacheKey())) {
            val configId = configIdProvider.configId()
            val partners = service.getDevicePartners(configId)
            partners.partition { it.partner != "rally" }
        }
        // map every non-rally partner without a mobile partner
        val dataOfRegularDevice = partners.map { it.toInteractorModel(null) }
        // map devices marked as rally to every available platform
        val dataOfRallyDevice =
            rally.map {
                // Each rally partner becomes up to three entries: Google Fit always; Samsung
                // Health when the host app supports it and the platform is installed; Health
                // Connect when its flag is on and it reports INSTALLED. The null placeholders are
                // removed below.
                listOf(
                    it.toInteractorModel(MobilePartner.GOOGLE_FIT),
                    if (hostAppConfiguration.isSupportedSamsungHealth() && isSamsungHealthAvailable()) {
                        it.toInteractorModel(MobilePartner.SAMSUNG_HEALTH)
                    } else
                        null,
                    if (
                        trackerManagerFlags.healthConnectEnabled &&
                        healthConnectManager.availability == HealthConnectAvailability.INSTALLED
                    )
                        it.toInteractorModel(MobilePartner.HEALTH_CONNECT)
                    else
                        null,
                )
            }.flatten().filterNotNull()

        return (dataOfRegularDevice + dataOfRallyDevice).sortedWith(
            compareByDescending<DevicePartnerData> { it.isDeviceSelected }.thenBy { it.deviceName }
        )
    }

    /**
     * Asks only when workout syncing is enabled, the user has not chosen to deny, and
     * ACTIVITY_RECOGNITION is not yet granted.
     */
    override suspend fun shouldRequestGoogleFitPermission(): Boolean {
        if (!trackerManagerFlags.healthDataTypeWorkoutEnabled) {
            return false
        }
        return !devicesPref.denyGoogleFitActivityPermission.get() &&
            ContextCompat.checkSelfPermission(
                context,
                ACTIVITY_RECOGNITION,
            ) !=
            PackageManager.PERMISSION_GRANTED
    }

    override suspend fun denyGoogleFitPermission() {
        // Stores the user's refusal, which makes shouldRequestGoogleFitPermission return false
        // from then on.
        devicesPref.setDenyGoogleFitActivityPermission()
    }

    /**
     * Uploads Google Fit workouts from a fixed window of QUERY_DAYS_BACK days ending now, not from
     * the last sync time. Empty results are logged as no-data and return a WORKOUT result without
     * posting; a rejected post throws HttpException.
     */
    suspend fun syncGoogleFitActivityToServer(): UnitTypeResult {
        return withInteractorContext {
            val currentSyncTime: ZonedDateTime = ZonedDateTime.now(clock)
            val lastSyncTime: ZonedDateTime = currentSyncTime.minusDays(QUERY_DAYS_BACK)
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
            if (activityList.isEmpty()) {
                analyticInteractor.logDeviceSyncError(
                    "errorCategory: DEVICE_SYNC_NO_DATA",
                    "Syncing Devices No data",
                    "DEVICE_SYNC_GOOGLE_FIT_NO_DATA",
                    "Google Fit query got empty workout data",
                )
                UnitTypeResult(type = UnitType.WORKOUT)
            } else {
                // Only the workout list is filled in; the intraday list is sent empty.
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
                if (!deviceActivityResponse.isSuccessful) {
                    throw HttpException(deviceActivityResponse)
                }
                UnitTypeResult(type = UnitType.WORKOUT)
            }
        }
    }

    /**
     * Uploads Google Fit heart rate for the last QUERY_DAYS_BACK days. A null query list is logged
     * and thrown as InteractorException with the client's message or a default one. An empty
     * request is logged as no-data. A rejected post is logged with its payload and rethrown.
     */
    suspend fun postHeartRate(): UnitTypeResult = withInteractorContext {
        val end = ZonedDateTime.now(clock)
        val start = end.minusDays(QUERY_DAYS_BACK)
        val queryResult = googleFitApiClient.queryHeartRate(start, end)
        (queryResult.list ?: run {
            val errorMsg =
                queryResult.errorMessage ?: "Google Fit query heart rate failed"
            analyticInteractor.logDeviceSyncError(
                "errorCategory: DEVICE_SYNC_ERROR",
                "Error Syncing Devices",
                "DEVICE_SYNC_GOOGLE_FIT_ERROR",
                errorMsg
            )
            throw InteractorException(errorMsg)
        }).let { data ->
            val request = getHeartRateRequest(
                headRateDataListDaily = data,
                mobilePartner = "googlefit",
                partner = "rally"
            )
            if (request.isEmpty()) {
                analyticInteractor.logDeviceSyncError(
                    "errorCategory: DEVICE_SYNC_NO_DATA",
                    "Syncing Devices No data",
                    "DEVICE_SYNC_GOOGLE_FIT_NO_DATA",
                    "Google Fit query got empty heart rate data"
                )
                UnitTypeResult(UnitType.WORKOUT)
            } else {
                // partner and mobilePartner are fixed to the rally Google Fit pair for this
                // upload.
                val response = service.postHeartRate(
                    partner = "rally",
                    mobilePartner = "googlefit",
                    heartRateData = request
                )
                if (response.isSuccessful) {
                    UnitTypeResult(UnitType.HEART_RATE)
                } else {
                    analyticInteractor.logDeviceSyncError(
                        "errorCategory: DEVICE_SYNC_POST_ERROR",
                        "Google Fit post heart rate failed",
                        "DEVICE_SYNC_GOOGLE_FIT_NO_DATA_INFO",
                        response.message(),
                        request
                    )
                    throw HttpException(response)
                }
            }
        }
    }

    /**
     * Health Connect counterpart of postHeartRate with the same window and error flow, except that
     * a rejected post throws without an analytics log.
     */
    suspend fun postHealthConnectHeartRate(): UnitTypeResult = withInteractorContext {
        val end = ZonedDateTime.now(clock)
        val start = end.minusDays(QUERY_DAYS_BACK)
        val queryResult = healthConnectManager.queryHealthConnectHeartRate(start, end)
        (queryResult.list
            ?: run {
                val errorMsg =
                    queryResult.errorMessage ?: "Health Connect query heart rate failed"
                analyticInteractor.logDeviceSyncError(
                    "errorCategory: DEVICE_SYNC_ERROR",
                    "Error Syncing Devices",
                    "DEVICE_SYNC_HEALTH_CONNECT_ERROR",
                    errorMsg
                )
                throw InteractorException(errorMsg)
            }).let { data ->
                val request = getHeartRateRequest(
                    headRateDataListDaily = data,
                    mobilePartner = "healthconnect",
                    partner = "rally"
                )
                if (request.isEmpty()) {
                    analyticInteractor.logDeviceSyncError(
                        "errorCategory: DEVICE_SYNC_NO_DATA",
                        "Syncing Devices No data",
                        "DEVICE_SYNC_HEALTH_CONNECT_NO_DATA",
                        "Health Connect query got empty heart rate data"
                    )
                    UnitTypeResult(UnitType.WORKOUT)
                } else {
                    val response = service.postHeartRate(
                        partner = "rally",
                        mobilePartner = "healthconnect",
                        heartRateData = request
                    )
                    if (response.isSuccessful) {
                        UnitTypeResult(UnitType.HEART_RATE)
                    } else {
                        throw HttpException(response)
                    }
                }
            }
    }

    /**
     * Uploads Google Fit sleep data from getLastSyncTime to now. A query failure is logged and
     * thrown, an empty list is logged as no-data, and otherwise the entries are posted in chunks.
     */
    suspend fun syncGoogleFitSleepToServer(): UnitTypeResult = withInteractorContext {
        val end = ZonedDateTime.now(clock)
        val lastSyncTime =
            getLastSyncTime("rally", "googlefit", DataType.SLEEP.value)
        val queryResult =
            googleFitApiClient.querySleep(startTime = lastSyncTime, endTime = end)
        (queryResult.list
            ?: run {
                val errorMsg = queryResult.errorMessage ?: "Google Fit query sleep data failed"
                analyticInteractor.logDeviceSyncError(
                    "errorCategory: DEVICE_SYNC_ERROR",
                    "Error Syncing Devices",
                    "DEVICE_SYNC_GOOGLE_FIT_ERROR",
                    errorMsg
                )
                throw InteractorException(errorMsg)
            }).let { data ->
                if (data.isEmpty()) {
                    analyticInteractor.logDeviceSyncError(
                        "errorCategory: DEVICE_SYNC_NO_DATA",
                        "Syncing Devices No data",
                        "DEVICE_SYNC_GOOGLE_FIT_NO_DATA",
                        "Google Fit query got empty sleep data"
                    )
                    // No data still counts as a finished SLEEP sync, so the caller does not see a
                    // failure.
                    UnitTypeResult(UnitType.SLEEP)
                } else {
                    // Sleep data is posted in chunks of at most 7 entries
                    data.windowed(7, 7, true)
                        .forEach { sleepDataList ->
                            val request = getSleepDataRequest(
                                sleepDataList = sleepDataList.filterNotNull(),
                                mobilePartner = "googlefit",
                                partner = "rally"
                            )
                            // Chunks are posted one at a time, in order. With 16 entries,
                            // windowed(7, 7, true) gives chunks of 7, 7 and 2. Null entries are
                            // dropped from each chunk, and the first rejected post stops the loop
                            // after the earlier chunks were already stored.
                            val response = service.postSleepData(
                                partner = "rally",
                                mobilePartner = "googlefit",
                                sleepData = request
                            )
                            if (!response.isSuccessful) {
                                analyticInteractor.logDeviceSyncError(
                                    "errorCategory: DEVICE_SYNC_POST_ERROR",
                                    "Google Fit sync sleep data to server failed",
                                    "DEVICE_SYNC_GOOGLE_FIT_ERROR_INFO",
                                    response.message(),
                                    request
                                )
                                throw HttpException(response)
                            }
                        }
                    UnitTypeResult(UnitType.SLEEP)
                }
            }
    }

    /**
     * Uploads Health Connect sleep sessions since the last sync, sorted by start time so that
     * pages go out in chronological order; the query failure and empty handling match the Google
     * Fit sleep flow.
     */
    suspend fun syncHealthConnectSleepToServer(): UnitTypeResult = withInteractorContext {
        val currentTime = ZonedDateTime.now(clock)
        val lastSyncSuccessfulTime =
            getLastSyncTime("rally", "healthconnect", DataType.SLEEP.value)
        val hcSleepDataResult = healthConnectManager.querySleep(
            lastSyncSuccessfulTime,
            currentTime
        )
        val records = hcSleepDataResult.list?.sortedBy { it.startTime }
        if (records == null) {
            val errMsg = hcSleepDataResult.errorMessage ?: "Health Connect query sleep data failed"
            analyticInteractor.logDeviceSyncError(
                "errorCategory: DEVICE_SYNC_ERROR",
                "Error Syncing Devices",
                "DEVICE_SYNC_HEALTH_CONNECT_ERROR",
                errMsg
            )
            throw InteractorException(errMsg)
        }
        if (records.isEmpty()) {
            val message = "Health Connect query got empty sleep data"
            analyticInteractor.logDeviceSyncError(
                "errorCategory: DEVICE_SYNC_NO_DATA",
                "Syncing Devices No data",
                "DEVICE_SYNC_HEALTH_CONNECT_NO_DATA",
                message
            )
            return@withInteractorContext UnitTypeResult(type = UnitType.SLEEP)
        }

        // Sleep sessions are posted in pages of seven
        var page = 0
        val pageSize = 7
        // With 16 records, the pages are [0,7), [7,14) and [14,16); the end index is capped at the
        // list size so the last page stays in bounds.
        while (page < records.size) {
            val endIndex = (page + pageSize).coerceAtMost(records.size)
            val body = getHealthConnectSleepDataRequest(
                records.subList(page, endIndex),
                "rally",
                "healthconnect"
            )
            val postResponse = service.postSleepData(
                "rally", "healthconnect", body
            )
            // The first rejected page throws; earlier pages stay posted.
            if (!postResponse.isSuccessful) {
                throw HttpException(postResponse)
            }
            page += pageSize
        }
        return@withInteractorContext UnitTypeResult(type = UnitType.SLEEP)
    }

    /**
     * Uploads Health Connect body measurements since the last sync, sorted by time. The request
     * builder may split the records into several requests, which are posted in order until one is
     * rejected.
     */
    suspend fun syncHealthConnectBodyMeasurementsToServer(): UnitTypeResult =
        withInteractorContext {
            val currentTime = ZonedDateTime.now(clock)
            val lastSyncSuccessfulTime =
                getLastSyncTime(
                    "rally",
                    "healthconnect",
                    DataType.BODY_MEASUREMENTS.value
                )
            val hcBodyMeasurementDataResult = healthConnectManager.queryBodyMeasurements(
                lastSyncSuccessfulTime,
                currentTime
            )
            // A null list means the query failed, while an empty list means there was no data; the
            // two are handled differently below.
            val records = hcBodyMeasurementDataResult.list?.sortedBy { it.time }
            if (records == null) {
                val errMsg =
                    hcBodyMeasurementDataResult.errorMessage
                        ?: "Health Connect query body measurements data failed"
                analyticInteractor.logDeviceSyncError(
                    "errorCategory: DEVICE_SYNC_ERROR",
                    "Error Syncing Devices",
                    "DEVICE_SYNC_HEALTH_CONNECT_ERROR",
                    errMsg
                )
                throw InteractorException(errMsg)
            }
            if (records.isEmpty()) {
                val infoMessage = "Health Connect query got empty body measurements data"
                analyticInteractor.logDeviceSyncError(
                    "errorCategory: DEVICE_SYNC_NO_DATA",
                    "Syncing Devices No data",
                    "DEVICE_SYNC_HEALTH_CONNECT_NO_DATA",
                    infoMessage
                )
                return@withInteractorContext UnitTypeResult(type = UnitType.BODY_MEASUREMENTS)
            }

            val requests = getHealthConnectBodyMeasurementsDataRequest(
                records,
                "rally",
                "healthconnect"
            )
            for (request in requests) {
                val postResponse = service.postBodyMeasurementData(
                    "rally", "healthconnect", request
                )
                if (!postResponse.isSuccessful) {
                    throw HttpException(postResponse)
                }
            }

            return@withInteractorContext UnitTypeResult(type = UnitType.BODY_MEASUREMENTS)
        }

    /**
     * Uploads Health Connect nutrition records since the last sync, sorted by start time, with the
     * same failure, no-data and multi-request posting rules as body measurements.
     */
    suspend fun syncHealthConnectNutritionToServer(): UnitTypeResult =
        withInteractorContext {
            val currentTime = ZonedDateTime.now(clock)
            val lastSyncSuccessfulTime =
                getLastSyncTime("rally", "healthconnect", DataType.NUTRITION.value)
            val hcNutritionDataResult = healthConnectManager.queryNutrition(
                lastSyncSuccessfulTime,
                currentTime
            )
            val records = hcNutritionDataResult.list?.sortedBy { it.startTime }
            if (records == null) {
                val errMsg = hcNutritionDataResult.errorMessage ?: "Health Connect query nutrition data failed"
                analyticInteractor.logDeviceSyncError(
                    "errorCategory: DEVICE_SYNC_ERROR",
                    "Error Syncing Devices",
                    "DEVICE_SYNC_HEALTH_CONNECT_ERROR",
                    errMsg
                )
                throw InteractorException(errMsg)
            }
            if (records.isEmpty()) {
                val message = "Health Connect query got empty nutrition data"
                analyticInteractor.logDeviceSyncError(
                    "errorCategory: DEVICE_SYNC_NO_DATA",
                    "Syncing Devices No data",
                    "DEVICE_SYNC_HEALTH_CONNECT_NO_DATA",
                    message
                )
                return@withInteractorContext UnitTypeResult(type = UnitType.NUTRITION)
            }

            val requests =
                getHealthConnectNutritionDataRequest(records, "rally", "healthconnect")
            for (request in requests) {
                val postResponse = service.postNutritionData(
                    "rally",
                    "healthconnect",
                    request
                )
                if (!postResponse.isSuccessful) {
                    throw HttpException(postResponse)
                }
            }

            return@withInteractorContext UnitTypeResult(type = UnitType.NUTRITION)
        }

    /**
     * Uploads Google Fit daily summaries from the last sync time through today, in consecutive
     * windows of QUERY_DAYS_BACK + 1 days. A failed query or a rejected post is reported to the
     * server with postSyncError before it is thrown. The result carries today's step count and the
     * correlation id of the last successful post.
     */
    private suspend fun syncGoogleFitSummaryDataToServer(): UnitTypeResult = withInteractorContext {
        val partner = "rally"
        val mobilePartner = "googlefit"

        val lastSyncTime = getLastSyncTime(partner, mobilePartner, DataType.ACTIVITY.value)
        val endTime = ZonedDateTime.now(clock)

        val googleFitQueryResult = googleFitApiClient.queryForDurationByDays(lastSyncTime, endTime)

        // Sorting by key keeps the daily map in date order for the window filtering below.
        val summaryMap = googleFitQueryResult.map?.toSortedMap()
        if (summaryMap == null) {
            val errorMessage = googleFitQueryResult.errorMessage ?: "Google Fit query of summary data failed"
            analyticInteractor.logDeviceSyncError(
                "errorCategory: DEVICE_SYNC_ERROR",
                "Error Syncing Devices",
                "DEVICE_SYNC_GOOGLE_FIT_ERROR",
                errorMessage,
            )
            // Status 0 is sent because no HTTP response exists for a failed on-device query.
            postSyncError(
                date = LocalDateTime.now(),
                partner = partner,
                mobilePartner = mobilePartner,
                dataType = DataType.ACTIVITY.value,
                status = 0,
                message = errorMessage
            )
            throw InteractorException(errorMessage)
        }

        // noPostAttempted stays true only when every window was empty; correlationId keeps the
        // value from the latest successful post.
        var noPostAttempted = true
        var response: Response<Unit>
        var correlationId = ""

        var startDate = lastSyncTime.toLocalDate()
        // Each window spans QUERY_DAYS_BACK days after its start, and the next one starts a day
        // after it ends. For a last sync 45 days ago, the windows are days −45..−15 and −14..+16,
        // and the loop stops once the start passes today.
        var endDate = startDate.plusDays(QUERY_DAYS_BACK)

        // post the summary data in consecutive windows up to the current day
        while (!startDate.isAfter(endTime.toLocalDate())) {
            val googleFitPostRequest = getMobileActivityPostRequest(
                dailyActivityMap = summaryMap,
                mobilePartner = mobilePartner,
                startDate = startDate,
                endDate = endDate
            )
            // Windows with no summary data are skipped without a request.
            if (!googleFitPostRequest.summaryData.isNullOrEmpty()) {
                // data not empty, will perform a POST request
                response = service.postActivityData(
                    partner = partner,
                    mobilePartner = mobilePartner,
                    activityData = googleFitPostRequest
                )
                noPostAttempted = false
                if (response.isSuccessful) {
                    val metadataHeaders = response.headers()
                    // The response header is read for the correlation id; a missing header leaves
                    // an empty string.
                    val rallyCorrelationId: String? = metadataHeaders.get("X-Rally-CorrelationId")
                    correlationId = rallyCorrelationId ?: ""
                } else {
                    // The HTTP code and message are reported before throwing; windows posted
                    // earlier are not rolled back.
                    val errorMsg = "Intraday api call error: " + response.message()
                    postSyncError(
                        date = LocalDateTime.now(),
                        partner = partner,
                        mobilePartner = mobilePartner,
                        dataType = DataType.ACTIVITY.value,
                        status = response.code(),
                        message = errorMsg
                    )
                    throw HttpException(response)
                }
            }

            startDate = startDate.plusDays(QUERY_DAYS_BACK + 1L)
            endDate = endDate.plusDays(QUERY_DAYS_BACK + 1L)
        }

        if (noPostAttempted) {
            analyticInteractor.logDeviceSyncError(
                "errorCategory: DEVICE_SYNC_NO_DATA",
                "Syncing Devices No data",
                "DEVICE_SYNC_GOOGLE_FIT_NO_DATA",
                "Google Fit query got empty summary data",
            )
        }

        UnitTypeResult(
            type = UnitType.ACTIVITY,
            value = summaryMap.getSteps(endTime.toLocalDate()) ?: 0.0,
            correlationId = correlationId
        )
    }

    /**
     * The cache is cleared first so that the linked credentials, and with them lastSyncDate, are
     * fetched fresh. The stored time is epoch milliseconds, read in the system default zone.
     */
    private suspend fun getLastSyncTime(partner: String, mobilePartner: String, dataType: String): ZonedDateTime =
        withInteractorContext {
            cacheInteractor.invalidateConnectedTrackerListCache()

            val devices = getConnectedDevices()
            val lastSyncMilliSec = devices
                .firstOrNull { it.partner == partner && it.mobilePartner == mobilePartner }?.dataSyncStatus
                ?.firstOrNull { it.dataType.equals(dataType, ignoreCase = true) }?.lastSyncDate

            val lastSyncTime = if (lastSyncMilliSec != null) {
                ZonedDateTime.ofInstant(
                    Instant.ofEpochMilli(lastSyncMilliSec),
                    ZoneId.systemDefault()
                )
            } else { null }

            // With a last sync 10 days ago the result is 30 days ago; with one 45 days ago the
            // result is that older time. So the window always covers at least QUERY_DAYS_BACK
            // days.
            val oneMonthAgo = ZonedDateTime.now(clock).minusDays(QUERY_DAYS_BACK)

            // use the earlier of the last sync time and one month ago
            if (lastSyncTime != null && lastSyncTime.isBefore(oneMonthAgo)) lastSyncTime else oneMonthAgo
        }

    /**
     * Health Connect counterpart of the Google Fit summary upload. Here a rejected post ends the
     * loop with break, and the error is reported and thrown once the loop is done. The query
     * failure message is fixed rather than taken from the result.
     */
    private suspend fun syncHealthConnectSummaryDataToServer(): UnitTypeResult =
        withInteractorContext {
            val start = getLastSyncTime(ACTIVITY_PARTNER, HEALTH_CONNECT_PARTNER, DataType.ACTIVITY.value)
            val region = ZonedDateTime.now(clock)
            var hasNoData = true
            var correlationId = ""
            // Holds the first rejected response, so that reporting and throwing happen once after
            // the loop.
            var failedResponse: Response<*>? = null

            val timeAggregationResponse = healthConnectManager.queryForDurationByDays(start, region)
            val sortedAggregationBucket = timeAggregationResponse.map?.toSortedMap()
            if (sortedAggregationBucket == null) {
                val errMsg = "Health Connect query of summary data failed"
                analyticInteractor.logDeviceSyncError(
                    "errorCategory: DEVICE_SYNC_ERROR",
                    "Error Syncing Devices",
                    "DEVICE_SYNC_HEALTH_CONNECT_ERROR",
                    errMsg,
                )
                postSyncError(
                    date = LocalDateTime.now(),
                    partner = ACTIVITY_PARTNER,
                    mobilePartner = HEALTH_CONNECT_PARTNER,
                    dataType = DataType.ACTIVITY.value,
                    status = 0,
                    message = errMsg,
                )
                throw InteractorException(errMsg)
            }

            var queryStartDate = start.toLocalDate()
            var queryEndDate = queryStartDate.plusDays(QUERY_DAYS_BACK)

            // Post the summary data in windows of 31 days up to today
            val today = region.toLocalDate()
            // 31 equals QUERY_DAYS_BACK + 1, so the windows line up the same way as in the Google
            // Fit loop.
            while (!queryStartDate.isAfter(today)) {
                val body = getMobileActivityPostRequest(
                    dailyActivityMap = timeAggregationResponse.map!!,
                    mobilePartner = HEALTH_CONNECT_PARTNER,
                    startDate = queryStartDate,
                    endDate = queryEndDate,
                )
                if (!body.summaryData.isNullOrEmpty()) {
                    val response = service.postActivityData(
                        partner = ACTIVITY_PARTNER,
                        mobilePartner = HEALTH_CONNECT_PARTNER,
                        activityData = body,
                    )
                    hasNoData = false
                    if (response.isSuccessful) {
                        correlationId = response.headers()["X-Rally-CorrelationId"] ?: ""
                    } else {
                        failedResponse = response
                        break
                    }
                }
                queryStartDate = queryStartDate.plusDays(31)
                queryEndDate = queryEndDate.plusDays(31)
            }

            // A rejected post is reported with its code and rethrown; otherwise only the no-data
            // case is logged.
            failedResponse?.let { response ->
                val errMsg = "Intraday api call error: ${response.message()}"
                postSyncError(
                    date = LocalDateTime.now(),
                    partner = ACTIVITY_PARTNER,
                    mobilePartner = HEALTH_CONNECT_PARTNER,
                    dataType = DataType.ACTIVITY.value,
                    status = response.code(),
                    message = errMsg,
                )
                throw HttpException(response)
            } ?: run {
                if (hasNoData) {
                    analyticInteractor.logDeviceSyncError(
                        "errorCategory: DEVICE_SYNC_NO_DATA",
                        "Syncing Devices No data",
                        "DEVICE_SYNC_HEALTH_CONNECT_NO_DATA",
                        "Health Connect query got empty summary data",
                    )
                }
            }

            // Steps for today come from the sorted buckets, or 0.0 when today has no entry.
            UnitTypeResult(
                type = UnitType.ACTIVITY,
                value = sortedAggregationBucket?.getSteps(region.toLocalDate()) ?: 0.0,
                correlationId = correlationId
            )
        }

    /**
     * @param requiredUnitTypes this collection contains all UnitType that has already been synced
     *        and is the subset of the result.
     * @param particularDataType the dataType to sync.
     *        If the dataType is unknown that means we need to retry all UnitType.
     */
    internal suspend fun syncSamsungHealthData(
        requiredUnitTypes: Set<UnitType>,
        isAllowAllHealthDataToSync: Boolean,
        particularDataType: DataType = DataType.UNKNOWN,
        onSyncError: suspend (Int) -> Unit = {},
    ): List<UnitTypeResult> {
        // The candidate types are either the rally-enabled types that Samsung Health supports or
        // the one particular data type. For example, with allowed {ACTIVITY, SLEEP} and required
        // {ACTIVITY}, unitTypeToBeSynced is {SLEEP} and alreadySyncedType is {ACTIVITY}.
        val availableUnitTypes = getActiveUnitTypeOfRallyDevice()
        val allowedUnitTypes = if (particularDataType == DataType.UNKNOWN) {
            availableUnitTypes.intersect(allSamsungHealthUnitTypes)
        } else {
            setOf(UnitType.parse(particularDataType.value))
        }
        val unitTypeToBeSynced = allowedUnitTypes - requiredUnitTypes
        // The set difference leaves the intersection with requiredUnitTypes; this set is passed to
        // the block's requiredUnitTypes parameter, and unitTypeToBeSynced goes to
        // optionalUnitTypes.
        val alreadySyncedType = allowedUnitTypes - unitTypeToBeSynced

        return withInteractorContext {
            syncSamsungHealthDataBlock(
                isAllowAllHealthDataToSync,
                unitTypeToBeSynced,
                alreadySyncedType,
                this@DevicesInteractorImpl,
                onSyncError
            )
        }
    }

    /**
     * Uploads Samsung Health activity summaries from the last sync time through today. It connects
     * for a single query and disconnects afterwards; a connection failure becomes a failed result
     * with no data.
     */
    internal suspend fun syncSamsungHealthSummaryDataToServer(
        onSyncError: suspend (Int) -> Unit?
    ): UnitTypeResult {
        return withInteractorContext {
            // Assigned on both branches below, so it is always set before status is read.
            lateinit var result: SamsungHealthQueryResult
            val lastSynctime =
                getLastSyncTime(
                    "rally",
                    "samsunghealth",
                    DataType.ACTIVITY.value
                )
            val currentSyncTime = ZonedDateTime.now(clock)
            val connectionResult = samsungHealthApiClient.connect()
            if (connectionResult != SamsungHealthConnectionStatus.SUCCESS) {
                result = SamsungHealthQueryResult(connectionResult, null)
            } else {
                result =
                    samsungHealthApiClient.queryDeviceData(
                        lastSynctime,
                        currentSyncTime,
                    )

                // Disconnect runs only after a successful connect.
                samsungHealthApiClient.disconnect()
            }
            if (result.status != SamsungHealthConnectionStatus.SUCCESS) {
                // A status of OTHER whose message mentions the registered signature also reports
                // SAMSUNG_HEALTH_SIGNATURE_ERROR_CODE to onSyncError before the usual logging and
                // throw.
                if (result.status == SamsungHealthConnectionStatus.OTHER &&
                    result.errorMessage?.contains(
                        "does not match with registered signature"
                    ).orFalse()
                ) {
                    onSyncError.invoke(SAMSUNG_HEALTH_SIGNATURE_ERROR_CODE)
                }
                val message =
                    result.errorMessage
                        ?: "Samsung Health query failed. Status: ${result.status}"
                analyticInteractor.logDeviceSyncError(
                    "errorCategory: DEVICE_SYNC_ERROR",
                    "Error Syncing Devices",
                    "DEVICE_SYNC_SAMSUNG_HEALTH_ERROR",
                    message
                )
                // The status enum's ordinal is sent as the numeric status.
                postSyncError(
                    LocalDateTime.now(),
                    "rally",
                    "samsunghealth",
                    DataType.ACTIVITY.value,
                    result.status.ordinal,
                    message
                )
                throw InteractorException(message)
            } else {
                // Sorted so that the batches read the days in order; a missing map posts nothing
                // and only the no-data log runs.
                val deviceData = result.resultMap?.toSortedMap() ?: emptyMap()
                var batchStartDate = lastSynctime.toLocalDate()
                // Windows span SAMSUNG_HEALTH_QUERY_BATCH days after their start and advance by
                // that many days plus one, like the Google Fit summary loop.
                var batchEndDate = batchStartDate.plusDays(SAMSUNG_HEALTH_QUERY_BATCH.toLong())
                val currentDate = currentSyncTime.toLocalDate()
                var correlationId = ""
                var isEmpty = true

                while (!batchStartDate.isAfter(currentDate)) {
                    val postData =
                        getMobileActivityPostRequest(
                            deviceData,
                            "samsunghealth",
                            batchStartDate,
                            batchEndDate
                        )

                    if (!postData.summaryData.isNullOrEmpty()) {
                        val apiResponse =
                            service.postActivityData(
                                "rally",
                                "samsunghealth",
                                postData
                            )
                        // Set on the first attempted post, successful or not, so that the no-data
                        // log is skipped.
                        if (isEmpty) isEmpty = false
                        if (apiResponse.isSuccessful) {
                            correlationId =
                                apiResponse.headers()["X-Rally-CorrelationId"] ?: ""
                        } else {
                            // The failing summary payload goes into analytics, and the error is
                            // also reported to the server before the throw.
                            analyticInteractor.logDeviceSyncError(
                                "errorCategory: DEVICE_SYNC_POST_ERROR",
                                "Samsung Health sync summary data to server failed",
                                "DEVICE_SYNC_SAMSUNG_HEALTH_ERROR_INFO",
                                apiResponse.message(),
                                postData.summaryData
                            )
                            postSyncError(
                                LocalDateTime.now(),
                                "rally",
                                "samsunghealth",
                                DataType.ACTIVITY.value,
                                apiResponse.code(),
                                "Intraday api call error: ${apiResponse.message()}"
                            )
                            throw HttpException(apiResponse)
                        }
                    }

                    // reset date to start next batch
                    batchStartDate = batchStartDate.plusDays(SAMSUNG_HEALTH_QUERY_BATCH + 1L)
                    batchEndDate = batchEndDate.plusDays(SAMSUNG_HEALTH_QUERY_BATCH + 1L)
                }

                if (isEmpty) {
                    analyticInteractor.logDeviceSyncError(
                        "errorCategory: DEVICE_SYNC_NO_DATA",
                        "Syncing Devices No data",
                        "DEVICE_SYNC_SAMSUNG_HEALTH_NO_DATA",
                        "Samsung Health query got empty summary data"
                    )
                }

                // Steps for today are read from the original result map; 0.0 when it has none.
                return@withInteractorContext UnitTypeResult(
                    UnitType.ACTIVITY,
                    result.resultMap?.getSteps(currentDate) ?: 0.0,
                    correlationId
                )
            }
        }
    }

    /**
     * Any status other than PLATFORM_NOT_INSTALLED counts as available, including failures such as
     * TIMEOUT or a disabled platform.
     */
    private suspend fun isSamsungHealthAvailable(): Boolean {
        val status =
            samsungHealthApiClient.connect().also {
                if (it == SamsungHealthConnectionStatus.SUCCESS) {
                    samsungHealthApiClient.disconnect() // Disconnect if successful
                }
            }
        // Return true if the status is not PLATFORM_NOT_INSTALLED
        return status != SamsungHealthConnectionStatus.PLATFORM_NOT_INSTALLED
    }

    /**
     * Connection failures are logged. Permissions are checked only after a successful connection,
     * and a missing permission turns SUCCESS into MISSING_PERMISSIONS. Disconnect runs in every
     * case.
     */
    override suspend fun samsungHealthStatus(): SamsungHealthStatus {
        var status = samsungHealthApiClient.connect().asClientModel()
        if (status != SamsungHealthStatus.SUCCESS) {
            logSamsungConnectionError("Samsung Health connection failed. Status: $status")
        }
        if (status == SamsungHealthStatus.SUCCESS) {
            if (!samsungHealthApiClient.hasPermissions()) {
                status = SamsungHealthStatus.MISSING_PERMISSIONS
            }
        }
        samsungHealthApiClient.disconnect()
        return status
    }

    /**
     * Permission is requested only after a successful connection, and the result of the permission
     * request becomes the returned status; disconnect runs on both paths.
     */
    override suspend fun authorizeSamsungHealth(): SamsungHealthStatus {
        var status = samsungHealthApiClient.connect().asClientModel()
        if (status != SamsungHealthStatus.SUCCESS) {
            logSamsungConnectionError("Samsung Health connection failed. Status: $status")
        } else {
            status = samsungHealthApiClient.requestPermissions().asClientModel()
        }
        samsungHealthApiClient.disconnect()
        return status
    }

    private suspend fun logSamsungConnectionError(errorMessage: String) {
        analyticInteractor.logDeviceSyncError(
            "errorCategory: DEVICE_CONNECTION_ERROR",
            "Error connecting Devices",
            "DEVICE_CONNECTION_SAMSUNG_HEALTH_ERROR",
            errorMessage,
        )
    }

    /**
     * Clears product settings, linked credentials and the last sync cache so that the screens
     * shown after setup reload them; the partner list cache is not cleared here.
     */
    override suspend fun clearCacheOnDeviceSetupSuccess() = withInteractorContext {
        invalidateCache(ProductSettingsCacheKey())
        invalidateCache(ConnectedTrackerListCacheKey())
        invalidateCache(LastSuccessSyncCacheKey())
    }

    override suspend fun getPartnerLegalContent(): List<PartnerLegalContentData>? {
        return withInteractorContext {
            // Goes through the cached product settings; null when they have no legal content.
            getProductSettings().partnerLegalContent?.map { it.toInteractorMode() }
        }
    }

    override suspend fun getTrackerFAQsContent(
        partner: String?,
        dataType: String?,
    ): List<FaqQuestionData> {
        return withInteractorContext {
            // Uses the config id along with the optional partner and data type filters; the FAQs
            // are not cached.
            return@withInteractorContext service.getTrackerFAQs(
                partner,
                dataType,
                configIdProvider.configId(),
            )
                .map { it.toInteractorModel() }
        }
    }

    private fun LocalDateTime.toRallyDateTimeStampStr(): String {
        return format(dateTimeFormatter).toLowerCaseLocalized()
    }

    private fun LocalDateTime.toRallyDateStampStr(): String {
        return format(dateFormatter).toLowerCaseLocalized()
    }

    /**
     * Delegates to the Health Connect manager with the launcher, which may be null, and the
     * requested permission strings, and returns the manager's result.
     */
    override suspend fun authorizeHealthConnect(
        requestPermissions: ActivityResultLauncher<Set<String>>?,
        permissionSet: Set<String>,
    ): Boolean {
        return healthConnectManager.checkAndRequestPermissions(
            requestPermissions,
            permissionSet,
        )
    }

    fun isHealthConnectAuthorized(): Boolean {
        return true
    }

    // region helpers the merged parts call
    private fun toggleDataTypeTrackingStateBlock(
        isChecked: Boolean,
        impl: DevicesInteractorImpl,
        dataType: String,
        partner: String
    ): suspend CoroutineScope.() -> DeviceToggleResultData =
        { ToggleDataTypeTrackingStateBlock(isChecked, impl, dataType, partner)() }

    /**
     * Returns a lambda that builds SyncTrackerDataBlock and runs it, so that withInteractorContext
     * can execute it as its block.
     */
    private fun syncTrackerDataBlock(
        partner: String,
        mobilePartner: MobilePartner?,
        impl: DevicesInteractorImpl,
        requiredUnitTypes: Set<UnitType>,
        isAllowAllHealthDataToSync: Boolean
    ): suspend CoroutineScope.() -> SyncData =
        { SyncTrackerDataBlock(partner, mobilePartner, impl, requiredUnitTypes, isAllowAllHealthDataToSync)() }

    /**
     * Declared on CoroutineScope so that SyncSamsungHealthDataBlock receives the interactor
     * context's scope to start its jobs in.
     */
    private suspend fun CoroutineScope.syncSamsungHealthDataBlock(
        isAllowAllHealthDataToSync: Boolean,
        optionalUnitTypes: Set<UnitType>,
        requiredUnitTypes: Set<UnitType>,
        impl: DevicesInteractorImpl,
        onSyncError: suspend (Int) -> Unit
    ): List<UnitTypeResult> =
        SyncSamsungHealthDataBlock(isAllowAllHealthDataToSync, optionalUnitTypes, requiredUnitTypes, impl, onSyncError)(this)

    /**
     * Runs a single optional Samsung unit type sync through SamsungHealthOptionalSyncJob with this
     * interactor.
     */
    internal suspend fun syncOptionalUnitType(onSyncError: suspend (Int) -> Unit, unitType: UnitType) =
        SamsungHealthOptionalSyncJob(this, onSyncError, unitType).run()

    /**
     * Runs the main Samsung sync through SamsungHealthSyncJob with this interactor and the error
     * callback.
     */
    internal suspend fun syncSamsungHealthJob(onSyncError: suspend (Int) -> Unit): UnitTypeResult =
        SamsungHealthSyncJob(this, onSyncError).run()

    /** The steps of the last sync: the ACTIVITY result's value, 0 when there is none. */
    private val SyncData.Success.steps: Int
        get() = unitTypeResults?.firstOrNull { it.type == UnitType.ACTIVITY }?.value?.toInt() ?: 0

    /** "yyyy-MM-dd HH:mm" of a sync time, the form the widget shows and the range helper reads. */
    private fun formatDateAndJustTime1(dateTime: LocalDateTime): String =
        dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))

    /**
     * Epoch milliseconds of the start of the day [date] names (its first 10 characters,
     * yyyy-MM-dd) moved by [days] days, plus [hours] hours.
     */
    private fun dateToEpochRange(date: String, days: Long, hours: Long = 0): Long =
        LocalDate.parse(date.take(10)).plusDays(days).atStartOfDay(clock.zone).plusHours(hours)
            .toInstant().toEpochMilli()
    // endregion

    companion object {
        private const val RALLY = "rally"

        // Used both as the look-back for fixed windows and as the length of each summary window;
        // the windows step by this value plus one.
        private const val QUERY_DAYS_BACK = 30L

        /**
         * Parameter partner when calling DevicesService
         */
        private const val ACTIVITY_PARTNER = "rally"

        /**
         * Parameter mobilePartner when calling DevicesService
         */
        private const val HEALTH_CONNECT_PARTNER = "healthconnect"

        // Window length in days for Samsung summary batches; the step between batches is one more.
        private const val SAMSUNG_HEALTH_QUERY_BATCH = 30
        // Passed to onSyncError when the Samsung query fails with a signature mismatch; it is
        // public so that callers can recognise the code.
        const val SAMSUNG_HEALTH_SIGNATURE_ERROR_CODE = 600
    }
}

/**
 * One-to-one mapping from the client's connection status to the interactor's status. Because the
 * when is exhaustive over the enum, adding a new connection status stops compilation until it is
 * mapped here.
 */
internal fun SamsungHealthConnectionStatus.asClientModel() =
    when (this) {
        SamsungHealthConnectionStatus.CONNECTION_FAILURE -> SamsungHealthStatus.CONNECTION_FAILURE
        SamsungHealthConnectionStatus.OLD_VERSION_PLATFORM -> SamsungHealthStatus.OLD_VERSION_PLATFORM
        SamsungHealthConnectionStatus.OLD_VERSION_SDK -> SamsungHealthStatus.OLD_VERSION_SDK
        SamsungHealthConnectionStatus.OTHER -> SamsungHealthStatus.OTHER
        SamsungHealthConnectionStatus.PLATFORM_DISABLED -> SamsungHealthStatus.PLATFORM_DISABLED
        SamsungHealthConnectionStatus.PLATFORM_INITIALIZING -> SamsungHealthStatus.PLATFORM_INITIALIZING
        SamsungHealthConnectionStatus.PLATFORM_NOT_INSTALLED -> SamsungHealthStatus.PLATFORM_NOT_INSTALLED
        SamsungHealthConnectionStatus.PLATFORM_SIGNATURE_FAILURE -> SamsungHealthStatus.PLATFORM_SIGNATURE_FAILURE
        SamsungHealthConnectionStatus.REQUEST_PERMISSION_FAILURE -> SamsungHealthStatus.REQUEST_PERMISSION_FAILURE
        SamsungHealthConnectionStatus.SUCCESS -> SamsungHealthStatus.SUCCESS
        SamsungHealthConnectionStatus.TIMEOUT -> SamsungHealthStatus.TIMEOUT
        SamsungHealthConnectionStatus.UNKNOWN -> SamsungHealthStatus.UNKNOWN
        SamsungHealthConnectionStatus.USER_AGREEMENT_NEEDED -> SamsungHealthStatus.USER_AGREEMENT_NEEDED
        SamsungHealthConnectionStatus.USER_PASSWORD_NEEDED -> SamsungHealthStatus.USER_PASSWORD_NEEDED
        SamsungHealthConnectionStatus.USER_PASSWORD_POPUP -> SamsungHealthStatus.USER_PASSWORD_POPUP
    }
