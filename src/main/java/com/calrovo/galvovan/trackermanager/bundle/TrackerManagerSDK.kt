/*
 * Exposes the tracker manager as a process-wide singleton that host apps drive through plain
 * public types. init builds a TrackerManagerComponent from Options, but any AppInfo, AuthFacade,
 * logging provider, eligibility provider or analytics facade already bound in Koin's root scope is
 * used in place of the one built from Options. It then loads the component's modules into Koin,
 * starting Koin if needed, and schedules a periodic background activity sync. After init, each
 * instance method converts public DataType, MobilePartner and SyncData values to the devices
 * interactor's own types by value, calls the interactor, and converts the results back. init must
 * run before getInstance; getInstance throws a RuntimeException until it has.
 */
package com.calrovo.galvovan.trackermanager.bundle

import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.calrovo.galvovan.trackermanager.bundle.worker.DevicesBackgroundSyncWorker
import java.util.concurrent.TimeUnit
import com.calrovo.galvovan.analytic.interactor.core.AnalyticsFacade
import com.calrovo.galvovan.analytic.interactor.core.CallbackAnalyticsFacade
import com.calrovo.galvovan.analytic.interactor.core.CombinedAnalyticEvent
import com.calrovo.galvovan.analytic.interactor.core.CombinedAnalyticTrigger
import com.calrovo.galvovan.auth.AuthFacade
import com.calrovo.galvovan.common.cache.AppBackground
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.ExperienceFlavor
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.common.model.ThemeType
import com.calrovo.galvovan.common.model.UnitType
import com.calrovo.galvovan.common.model.UserType
import com.calrovo.galvovan.common.model.allGoogleFitUnitTypes
import com.calrovo.galvovan.common.ui.GalvovanTheme
import com.calrovo.galvovan.devices.api.TrackerManagerComponent
import com.calrovo.galvovan.devices.common.DefaultTrackerManagerFlags
import com.calrovo.galvovan.devices.common.TrackerConnectionStatus
import com.calrovo.galvovan.devices.common.TrackerConnectionStatusProvider
import com.calrovo.galvovan.devices.common.TrackerManagerExitHelper
import com.calrovo.galvovan.devices.common.TrackerManagerFlags
import com.calrovo.galvovan.devices.interactor.DevicesInteractor
import com.calrovo.galvovan.googlefit.client.GoogleFitApiClient
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.network.infrastructure.providers.EligibilityIdProvider
import com.calrovo.galvovan.network.infrastructure.providers.LoggingInterceptorsProvider
import com.calrovo.galvovan.trackermanager.presentation.StartDestination
import com.calrovo.galvovan.trackermanager.presentation.TrackerManagerEntryFragment
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.error.KoinAppAlreadyStartedException
import org.koin.core.module.Module
import org.koin.dsl.module
import timber.log.Timber

/**
 * Only the companion's init can construct this class, because the constructor is private; both
 * injected fields resolve lazily from global Koin, so they work only after init has loaded the
 * component modules.
 */
@SuppressWarnings("TooManyFunctions", "MaxLineLength")
class TrackerManagerSDK private constructor() : KoinComponent {
    /**
     * Resolved on first access rather than at construction, which lets init create the object
     * before it loads the Koin modules.
     */
    private val devicesInteractor: DevicesInteractor by inject()
    private val googlefitClient: GoogleFitApiClient by inject()

    /**
     * Used only as the Timber tag for the enable and disable log lines; the WorkManager work is
     * named and tagged with a different string.
     */
    private val backgroundSyncTag = "BACKGROUND_SYNC_TAG"

    /**
     * The module from the last setNavigateBack call, kept so the next call can unload it; it is
     * null until the first call.
     */
    private var navigateBackModule: Module? = null
    /**
     * Registers the callback as a factory for TrackerManagerExitHelper, so every lookup gets a new
     * helper that wraps the latest callback. The old module is unloaded first so that only one
     * loaded module defines this type.
     */
    private fun setNavigateBack(navigateBackTo: (String?) -> Unit) {
        navigateBackModule?.let {
            GlobalContext.unloadKoinModules(it)
        }

        val module = module {
            factory { TrackerManagerExitHelper(navigateBackTo) }
        }.also {
            navigateBackModule = it
        }

        // Loads into the global Koin context, so Koin must already be running, which init ensures.
        loadKoinModules(module)
    }

    /**
     * The module from the last status-callback registration; it works the same way as
     * navigateBackModule.
     */
    private var trackerConnectionStatusModule: Module? = null
    /**
     * Replaces any earlier callback, so TrackerConnectionStatusProvider lookups made after this
     * call wrap only the newest statusCallback.
     */
    fun setTrackerConnectionStatusCallback(statusCallback: (TrackerConnectionStatus) -> Unit) {
        trackerConnectionStatusModule?.let {
            GlobalContext.unloadKoinModules(it)
        }

        val module = module {
            factory { TrackerConnectionStatusProvider(statusCallback) }
        }.also {
            trackerConnectionStatusModule = it
        }

        loadKoinModules(module)
    }

    /**
     * The navigate-back callback is replaced before the fragment is built, so screens resolve an
     * exit helper that uses this call's callback. Each StartDestination subtype passes only its
     * own fields, and every subtype passes its name as startDestination.
     */
    fun getEntryFragment(startDestination: StartDestination, navigateBackTo: (String?) -> Unit): TrackerManagerEntryFragment {
        setNavigateBack(navigateBackTo)

        return when (startDestination) {
            is StartDestination.TrackerManager -> TrackerManagerEntryFragment.newInstance(
                startDestination = startDestination.name,
                dataType = startDestination.dataType
            )
            is StartDestination.TrackerSetup -> TrackerManagerEntryFragment.newInstance(
                startDestination = startDestination.name,
                dataType = startDestination.dataType,
                isFtue = startDestination.isFtue,
                target = startDestination.target,
                withManualTrackingOption = startDestination.withManualTrackingOption,
                manualClient = startDestination.manualClient
            )
            is StartDestination.TrackerLearnMore -> TrackerManagerEntryFragment.newInstance(
                startDestination = startDestination.name,
                trackerName = startDestination.trackerName
            )
            is StartDestination.Default -> TrackerManagerEntryFragment.newInstance(startDestination.name)
        }
    }

    /**
     * Returns null for UNKNOWN without calling the interactor. Otherwise any exception, including
     * a failed type conversion, is logged at debug level and turned into null, so callers cannot
     * tell a failure apart from having no connected device.
     */
    suspend fun getConnectedDevice(dataType: DataType): ConnectedDeviceData? {
        return if (dataType == DataType.UNKNOWN) {
            null
        } else {
            try {
                // The public and interactor DataType enums are matched through their string value,
                // not by ordinal.
                val dataTypeEnum = com.calrovo.galvovan.devices.interactor.DataType.parse(dataType.value)
                // Each field of the interactor's device is copied, and each sync status entry's
                // data type is converted back to the public enum through its value.
                devicesInteractor.getConnectedDevice(dataTypeEnum)?.let {
                    ConnectedDeviceData(
                        it.partner,
                        it.deviceName,
                        it.isDeviceSelected,
                        it.dataSyncStatus.map { status ->
                            DataSyncStatus(DataType.parse(status.dataType.value), status.lastSyncDate)
                        },
                        it.lastPullDate,
                        it.createdDate,
                        MobilePartner.parse(it.mobilePartner?.value)
                    )
                }
            } catch (e: Exception) {
                Timber.d(e, "Failed to get connected device")
                null
            }
        }
    }

    /**
     * Syncs only partners the interactor accepts; for anything else it returns Error("Invalid
     * partner"). The partner "rally" needs a mobilePartner, while for every other partner the
     * given mobilePartner is ignored and UNKNOWN is sent. Unlike the DataType overload, this
     * method does not catch exceptions thrown by the interactor.
     */
    suspend fun syncTrackerData(
        partner: String,
        mobilePartner: MobilePartner? = null,
        requiredUnitTypes: Set<UnitType> = allGoogleFitUnitTypes,
        isAllowAllHealthDataToSync: Boolean = false
    ): SyncData {
        return if (devicesInteractor.isValidPartner(partner)) {
            val partnerMobile = if (partner == "rally") {
                if (mobilePartner != null) {
                    mobilePartner
                } else {
                    // This return leaves the whole function. For example, partner "rally" with a
                    // null mobilePartner yields this Error, and no sync call is made.
                    return SyncData.Error(Exception("MobilePartner should not be null when partner is rally"))
                }
            } else {
                null
            }
            // When partnerMobile is null or its value does not parse, the interactor receives
            // MobilePartner.UNKNOWN.
            val response = devicesInteractor.syncTrackerData(
                partner,
                com.calrovo.galvovan.devices.interactor.MobilePartner
                    .parse(partnerMobile?.value) ?: com.calrovo.galvovan.devices.interactor.MobilePartner.UNKNOWN,
                requiredUnitTypes,
                isAllowAllHealthDataToSync
            )
            // Success keeps its timestamp and maps each unit result, and a null list stays null.
            // Error keeps its exception, and any other interactor result becomes FailedDependency.
            when (response) {
                is com.calrovo.galvovan.devices.interactor.SyncData.Success -> {
                    SyncData.Success(
                        response.timestamp,
                        response.unitTypeResults?.map { result ->
                            UnitTypeResult(
                                result.type,
                                result.value,
                                result.correlationId
                            )
                        }
                    )
                }
                is com.calrovo.galvovan.devices.interactor.SyncData.Error -> {
                    SyncData.Error(response.exception)
                }
                else -> SyncData.FailedDependency
            }
        } else {
            Timber.d("Invalid partner")
            SyncData.Error(Exception("Invalid partner"))
        }
    }

    /**
     * Rejects UNKNOWN with an Error and makes no call. Any exception from conversion or syncing is
     * logged and returned as Error(e) rather than thrown.
     */
    suspend fun syncTrackerData(
        dataType: DataType = DataType.ACTIVITY
    ): SyncData {
        return if (dataType == DataType.UNKNOWN) {
            val exception = Exception("Unknown data type")
            SyncData.Error(exception)
        } else {
            try {
                val dataTypeEnum = com.calrovo.galvovan.devices.interactor.DataType.parse(dataType.value)
                val response = devicesInteractor.syncTrackerData(dataTypeEnum)
                when (response) {
                    is com.calrovo.galvovan.devices.interactor.SyncData.Success -> {
                        SyncData.Success(
                            response.timestamp,
                            response.unitTypeResults?.map { result ->
                                UnitTypeResult(
                                    result.type,
                                    result.value,
                                    result.correlationId
                                )
                            }
                        )
                    }
                    is com.calrovo.galvovan.devices.interactor.SyncData.Error -> {
                        SyncData.Error(response.exception)
                    }
                    else -> SyncData.FailedDependency
                }
            } catch (e: Exception) {
                Timber.d(e, "Failed to sync tracker data")
                SyncData.Error(e)
            }
        }
    }

    /**
     * Schedules [DevicesBackgroundSyncWorker] every [intervalHours] hours for the given data types
     * (its input keys), tagged "TrackerManagerBackgroundSync" so that
     * [syncInBackgroundPeriodicStop] cancels it. An already scheduled sync is kept.
     */
    private fun syncInBackgroundPeriodicStart(context: Context, dataTypes: Set<DataType>, intervalHours: Long = 12) {
        // The input data has one boolean key per data type name. For example, setOf(ACTIVITY)
        // becomes {"ACTIVITY": true}.
        val request = PeriodicWorkRequestBuilder<DevicesBackgroundSyncWorker>(intervalHours, TimeUnit.HOURS)
            .addTag("TrackerManagerBackgroundSync")
            .setInputData(workDataOf(*dataTypes.map { it.name to true }.toTypedArray()))
            .build()
        // Because of KEEP, a later call with other data types or another interval has no effect
        // while the earlier periodic work is still enqueued.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "TrackerManagerBackgroundSync",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
        Timber.tag(backgroundSyncTag).i("Background worker ENABLED")
    }

    /**
     * Cancels every work request carrying the tag, including the unique periodic sync scheduled by
     * init; only a later init schedules it again.
     */
    fun syncInBackgroundPeriodicStop(context: Context) {
        Timber.tag(backgroundSyncTag).i("Background worker DISABLED")
        WorkManager.getInstance(context).cancelAllWorkByTag("TrackerManagerBackgroundSync")
    }

    /**
     * A null dataType is passed to parse as a null value. On failure the exception is only logged,
     * and onSyncError is not called from here.
     */
    suspend fun syncAllConnectedDevicesInBackground(
        dataType: DataType?,
        onSyncStart: suspend () -> Unit,
        onSyncError: suspend (Int) -> Unit
    ) {
        try {
            val dataTypeEnum = com.calrovo.galvovan.devices.interactor.DataType.parse(dataType?.value)
            devicesInteractor.syncAllConnectedDevicesInBackground(
                dataTypeEnum,
                onSyncStart,
                onSyncError
            )
        } catch (e: Exception) {
            Timber.d(e, "Failed to sync all connected devices in background")
        }
    }

    /**
     * Delegates to the Google Fit client resolved from Koin; requestCode identifies the result the
     * fragment gets back.
     */
    fun authorizeGoogleFit(fragment: Fragment, requestCode: Int) {
        googlefitClient.authorizeGoogleFit(fragment, requestCode)
    }

    fun isGoogleFitAuthorized(): Boolean {
        return devicesInteractor.isGoogleFitAuthorized()
    }

    suspend fun shouldRequestGoogleFitPermission(): Boolean {
        return devicesInteractor.shouldRequestGoogleFitPermission()
    }

    suspend fun denyGoogleFitPermission() {
        devicesInteractor.denyGoogleFitPermission()
    }

    /**
     * Converts by ordinal, so both SamsungHealthStatus enums must declare their constants in the
     * same order. An interactor ordinal past the end of the public enum throws
     * ArrayIndexOutOfBoundsException.
     */
    suspend fun authorizeSamsungHealth(): SamsungHealthStatus =
        SamsungHealthStatus.values()[devicesInteractor.authorizeSamsungHealth().ordinal]

    suspend fun samsungHealthStatus(): SamsungHealthStatus =
        SamsungHealthStatus.values()[devicesInteractor.samsungHealthStatus().ordinal]

    @SuppressWarnings("TooManyFunctions")
    companion object {
        @Volatile
        private var instance: TrackerManagerSDK? = null

        /**
         * Created only if some init finds no LoggingInterceptorsProvider bound in Koin, and then
         * shared by every later init.
         */
        private val httpLoggingInterceptor: HttpLoggingInterceptorsProvider by lazy { HttpLoggingInterceptorsProvider() }

        fun getInstance(): TrackerManagerSDK {
            return instance ?: throw RuntimeException("init() must be called before get instance")
        }

        /**
         * getPackageInfo can throw NameNotFoundException; startKoin can throw
         * KoinAppAlreadyStartedException.
         */
        @Throws(PackageManager.NameNotFoundException::class, KoinAppAlreadyStartedException::class)
        fun init(context: Context, options: Options) {
            // The cache's expiry policy adds its lifecycle observer when first used, which Android
            // allows on the main thread only: init runs there, the interactors on worker threads.
            AppBackground
            // AppInfo is built from the package manager only when no AppInfo is bound in Koin's
            // root scope; otherwise null is passed to the component.
            val appInfo: AppInfo? = if (GlobalContext.getOrNull()?.scopeRegistry?.rootScope?.getOrNull<AppInfo>() == null) {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                AppInfo(
                    applicationId = context.packageName,
                    appName = context.applicationInfo.loadLabel(context.packageManager).toString(),
                    versionName = packageInfo.versionName.orEmpty(),
                    versionCode = packageInfo.versionCode,
                    playStoreUri = options.playStoreUri,
                    experienceFlavor = when (options.hostAppConfiguration) {
                        // Each host configuration maps to its own flavor, and isGalvovan below is
                        // true only for RALLY.
                        HostAppConfiguration.RALLY -> ExperienceFlavor.RALLY
                        HostAppConfiguration.UHC -> ExperienceFlavor.UHC
                    },
                    isGalvovan = options.hostAppConfiguration == HostAppConfiguration.RALLY,
                    isProduction = options.isProduction,
                    lineOfBusiness = options.lineOfBusiness
                )
            } else {
                null
            }

            // The host's bound AuthFacade wins; otherwise tokens come from
            // options.authTokenCallback through CallbackAuthFacade.
            val authFacade: AuthFacade =
                GlobalContext.getOrNull()?.scopeRegistry?.rootScope?.getOrNull() ?: CallbackAuthFacade(options.authTokenCallback)

            val httpLoggingInterceptors: LoggingInterceptorsProvider =
                GlobalContext.getOrNull()?.scopeRegistry?.rootScope?.getOrNull() ?: httpLoggingInterceptor

            // The fallback calls the host callback on every eligibilityId() call, so the value can
            // change over time; a null callback always yields null.
            val eligibilityIdProvider: EligibilityIdProvider =
                GlobalContext.getOrNull()?.scopeRegistry?.rootScope?.getOrNull() ?: object : EligibilityIdProvider {
                    override fun eligibilityId(): String? {
                        return options.eligibilityIdCallback?.invoke()
                    }
                }

            // The fallback forwards events and triggers to the two Options callbacks, either of
            // which may be null.
            val analyticsFacade: AnalyticsFacade =
                GlobalContext.getOrNull()?.scopeRegistry?.rootScope?.getOrNull()
                    ?: CallbackAnalyticsFacade(options.analyticEventCallback, options.analyticTriggerCallback)

            // The theme is initialized only when the host supplies one; otherwise GalvovanTheme is
            // left untouched.
            options.hostAppTheme?.let {
                val baseTheme = when (it) {
                    ThemeType.RALLY -> GalvovanTheme.BaseTheme.RALLY
                    ThemeType.UHC -> GalvovanTheme.BaseTheme.UHC
                }
                GalvovanTheme.initialize(context, baseTheme)
            }

            val resources = context.resources
            // When isFeatureEnabled is given, Flags asks it once for each flag here; without it,
            // DefaultTrackerManagerFlags is used.
            val component = TrackerManagerComponent(
                appInfo = appInfo,
                resources = resources,
                serverEnvironment = options.serverEnvironment,
                authFacade = authFacade,
                hostAppConfiguration = options.hostAppConfiguration,
                configId = options.configId,
                scheme = options.scheme,
                eligibilityIdProvider = eligibilityIdProvider,
                loggingInterceptorsProvider = httpLoggingInterceptors,
                analyticsFacade = analyticsFacade,
                unauthorizedCallback = options.unauthorizedCallback,
                trackerManagerFlags = options.isFeatureEnabled?.let { Flags(it) } ?: DefaultTrackerManagerFlags
            )

            // Each init replaces the singleton with a new object, and the instance becomes visible
            // to getInstance before the modules below are loaded.
            val sdk = TrackerManagerSDK()
            instance = sdk

            // A running Koin, such as the host's own, receives the modules. Otherwise stopKoin
            // runs first and a new Koin is started with the given context.
            if (GlobalContext.getOrNull() != null) {
                loadKoinModules(component.koinModules)
            } else {
                stopKoin()
                startKoin {
                    androidContext(context)
                    modules(component.koinModules)
                }
            }

            // The connected trackers' activity is synced in the background until a host stops it.
            try {
                // WorkManager.getInstance throws IllegalStateException when WorkManager is not
                // initialized; the catch keeps init from failing in that case.
                sdk.syncInBackgroundPeriodicStart(context, setOf(DataType.ACTIVITY))
            } catch (e: IllegalStateException) {
                Timber.d(e, "WorkManager is not initialized; background sync not scheduled")
            }
        }
    }

    /**
     * Host-supplied settings for init. The callback fields are nullable, and each is used only
     * where no matching Koin binding already exists.
     */
    data class Options(
        val serverEnvironment: ServerEnvironment,
        val configId: String,
        val hostAppConfiguration: HostAppConfiguration,
        val scheme: String,
        val playStoreUri: String,
        val hostAppTheme: ThemeType?,
        val isFeatureEnabled: ((String) -> Boolean)?,
        /** A callback used to obtain a user token. */
        val authTokenCallback: (() -> String)?,
        val analyticEventCallback: ((CombinedAnalyticEvent) -> Unit)?,
        val analyticTriggerCallback: ((CombinedAnalyticTrigger) -> Unit)?,
        val unauthorizedCallback: ((reason: String?) -> Unit)?,
        val eligibilityIdCallback: (() -> String?)?,
        val isProduction: Boolean,
        val lineOfBusiness: UserType
    )

    /**
     * Reads each of its five feature keys once, at construction, so later changes in the host's
     * answers are not seen.
     */
    private class Flags(
        isFeatureEnabled: (String) -> Boolean
    ) : TrackerManagerFlags {
        override val healthDataTypeWorkoutEnabled: Boolean =
            isFeatureEnabled("healthDataTypeWorkoutEnabled")
        override val healthDataTypeHeartRateEnabled: Boolean =
            isFeatureEnabled("healthDataTypeHeartRateEnabled")
        override val healthDataTypeSleepEnabled: Boolean =
            isFeatureEnabled("healthDataTypeSleepEnabled")
        override val dynamicFaqEnabled: Boolean =
            isFeatureEnabled("dynamicFaqEnabled")
        override val healthConnectEnabled: Boolean =
            isFeatureEnabled("healthConnectEnabled")
    }

    /**
     * Serves tokens from the host callback and caches the last one returned. With a null getToken
     * the token stays null, so accessToken is "" and isAuthorized is false on every read.
     */
    private class CallbackAuthFacade(private val getToken: (() -> String)?) : AuthFacade {
        private var token: String? = null
        /**
         * Each read calls getToken inside a lock on this object, so concurrent reads run the
         * callback one at a time.
         */
        override val accessToken: String get() = synchronized(this) {
            token = getToken?.invoke() ?: token
            token.orEmpty()
        }
        /**
         * Re-evaluated on every read from the current token; an empty token counts as not
         * authorized.
         */
        override val isAuthorized: Boolean
            get() = accessToken.isNotEmpty()

        /**
         * Calls the callback directly, without the lock, and does not update the cached token; a
         * null callback yields "".
         */
        override suspend fun refreshToken(): String = getToken?.invoke().orEmpty()
    }
}
