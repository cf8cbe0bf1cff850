/*
 * Sets up the rewards feature inside a host Android app from one Options value, then hands out its
 * entry fragment. The companion's init builds an AppInfo, a theme and a set of facades, preferring
 * objects already registered in a running Koin container and otherwise wrapping the host's
 * callbacks. It passes them to RewardsComponent, registers that component's Koin modules, and
 * forwards the same options to the tracker, health profile survey and mini survey bundles. init
 * must run before getInstance, which fails until then; userLoggedOut and getEntryFragment are
 * called on the stored instance.
 */
package com.calrovo.galvovan.bundle

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log

import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.calrovo.galvovan.analytic.interactor.core.AnalyticsFacade
import com.calrovo.galvovan.analytic.interactor.core.CallbackAnalyticsFacade
import com.calrovo.galvovan.analytic.interactor.core.CombinedAnalyticEvent
import com.calrovo.galvovan.analytic.interactor.core.CombinedAnalyticTrigger
import com.calrovo.galvovan.auth.AuthFacade
import com.calrovo.galvovan.common.interactor.clearInteractorCache
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.ExperienceFlavor
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.common.model.ThemeType
import com.calrovo.galvovan.common.model.UserType
import com.calrovo.galvovan.common.ui.GalvovanTheme
import com.calrovo.galvovan.common.ui.properties.IperceptionsFeedback
import com.calrovo.galvovan.healthprofile.bundle.HealthProfileSurveyBundle
import com.calrovo.galvovan.minisurvey.bundle.MiniSurveyBundle
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.network.infrastructure.providers.EligibilityIdProvider
import com.calrovo.galvovan.network.infrastructure.providers.LoggingInterceptorsProvider
import com.calrovo.galvovan.rallyrewards.presentation.RallyRewardsEntryFragment
import com.calrovo.galvovan.rewards.api.RewardsComponent
import com.calrovo.galvovan.rewards.flags.DefaultRewardsFlags
import com.calrovo.galvovan.rewards.flags.RewardsFlags
import com.calrovo.galvovan.trackermanager.bundle.TrackerManagerSDK

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.error.KoinAppAlreadyStartedException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Bundle for all Rally Rewards
 */
class GalvovanRallyRewardsBundle private constructor() : KoinComponent {

    /**
     * Host-supplied settings, read only by init. A null callback gives empty behaviour: a null
     * eligibilityIdCallback makes the eligibility provider return null, and a null
     * isFeatureEnabled selects DefaultRewardsFlags. scheme and configId go only to the sibling
     * bundles, never to RewardsComponent.
     */
    data class Options(
        /**
         * Server Environment
         */
        val serverEnvironment: ServerEnvironment,
        val lineOfBusiness: LineOfBusiness = LineOfBusiness.ENI,
        /**
         * Play Store app url of the app
         */
        val playStoreUri: String,
        val hostAppConfiguration: HostAppConfiguration = HostAppConfiguration.UHC,
        /**
         * Callback to provide current Auth token
         */
        val authTokenCallback: (() -> String)?,
        /**
         * Callback that is used to track analytic events
         */
        val analyticEventCallback: ((CombinedAnalyticEvent) -> Unit)?,
        /**
         * Callback that is used to track triggers events
         */
        val analyticTriggerCallback: ((CombinedAnalyticTrigger) -> Unit)?,
        val unauthorizedCallback: ((String) -> Unit)?,
        /**
         * Callback for Vendor SSO by vendor id
         */
        val ssoByVendorId: ((String) -> Unit)? = null,
        /**
         * Method to navigate to a new screen
         */
        val navigateToScreen: ((String) -> Unit)? = null,
        /** Method to hide or unhide the tab navigation bar */
        val setTabNavBarVisible: ((Boolean) -> Unit)? = null,
        /**
         * Callback that can provide current user eligibility id
         */
        val eligibilityIdCallback: (() -> String)?,
        /**
         * Callback which checks current feature flag value
         */
        val isFeatureEnabled: ((String) -> Boolean)? = null,
        /**
         * iPerceptions feedback URL
         */
        val iperceptionsFeedbackURL: String? = null,
        /**
         * Method to dismiss Rewards Fragment
         */
        val dismissFragment: (() -> Unit)? = null,
        /**
         * Method to expose rallyId to the Galvovan library
         */
        val rallyIdCallback: (() -> String)? = null,
        val scheme: String = "x-rally",
        val configId: String = "RenewRewards",
        /**
         * Host app theme.
         */
        val hostAppTheme: ThemeType = ThemeType.UHC,
        /**
         * Should be set to true whenever user is using production build of the Galvovan library
         */
        val isProduction: Boolean = true
    )

    enum class LineOfBusiness {
        MNR, ES, CNS, ENI;

        /**
         * Maps each constant to the UserType of the same name. Because the when is an expression
         * it must stay exhaustive, so a new constant will not compile until it gets a mapping
         * here.
         */
        fun toUserType(): UserType =
            when (this) {
                MNR -> UserType.MNR
                ES -> UserType.ES
                CNS -> UserType.CNS
                ENI -> UserType.ENI
            }
    }

    companion object {

        @Volatile
        private var bundleInstance: GalvovanRallyRewardsBundle? = null

        /**
         * Works in a fixed order: build AppInfo, initialize the theme, build the facades and
         * RewardsComponent, store the instance, register the Koin modules, then init the three
         * sibling bundles. Any AppInfo, AuthFacade, LoggingInterceptorsProvider, AnalyticsFacade
         * or EligibilityIdProvider already in Koin wins over the matching option. In that case
         * RewardsComponent never sees the matching callbacks, though the sibling bundles still
         * receive them.
         */
        @Throws(PackageManager.NameNotFoundException::class, KoinAppAlreadyStartedException::class)
        fun init(context: Context, options: Options) {
            // Throws PackageManager.NameNotFoundException if the lookup fails; a null versionName
            // becomes an empty string below.
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

            // When Koin is running and already holds an AppInfo, it is reused as is, so
            // playStoreUri, isProduction and lineOfBusiness from options do not reach it.
            val appInfo = GlobalContext.getOrNull()?.getOrNull<AppInfo>()
                ?: AppInfo(
                    applicationId = context.packageName,
                    appName = context.applicationInfo.loadLabel(context.packageManager).toString(),
                    versionName = packageInfo.versionName.orEmpty(),
                    versionCode = packageInfo.versionCode,
                    playStoreUri = options.playStoreUri,
                    experienceFlavor = when (options.hostAppConfiguration) {
                        HostAppConfiguration.RALLY -> ExperienceFlavor.RALLY
                        HostAppConfiguration.UHC -> ExperienceFlavor.UHC
                    },
                    isGalvovan = false,
                    isProduction = options.isProduction,
                    lineOfBusiness = options.lineOfBusiness.toUserType()
                )

            val hostAppTheme: GalvovanTheme.BaseTheme = when (options.hostAppTheme) {
                ThemeType.RALLY -> GalvovanTheme.BaseTheme.RALLY
                ThemeType.UHC -> GalvovanTheme.BaseTheme.UHC
            }


            GalvovanTheme.initialize(context, hostAppTheme)

            // The callback-backed facade is built only when no AuthFacade is registered;
            // CallbackAuthFacade below shows how it caches tokens.
            val authFacade = GlobalContext.getOrNull()?.getOrNull<AuthFacade>()
                ?: CallbackAuthFacade(options.authTokenCallback)
            val interceptorsProvider = GlobalContext.getOrNull()?.getOrNull<LoggingInterceptorsProvider>()
                ?: httpLoggingInterceptor
            val analyticsFacade = GlobalContext.getOrNull()?.getOrNull<AnalyticsFacade>()
                ?: CallbackAnalyticsFacade(options.analyticEventCallback, options.analyticTriggerCallback)
            // The callback is asked on every eligibilityId() call, so the host can change the id
            // after init; a null callback yields null.
            val eligibilityIdProvider = GlobalContext.getOrNull()?.getOrNull<EligibilityIdProvider>()
                ?: object : EligibilityIdProvider {
                    override fun eligibilityId(): String? {
                        return options.eligibilityIdCallback?.invoke()
                    }
                }
            // Flags reads every flag once, in its constructor, so a host flag change made after
            // init is not seen until init runs again.
            val flags: RewardsFlags = options.isFeatureEnabled?.let { Flags(it) } ?: DefaultRewardsFlags
            val rewardsComponent = RewardsComponent(
                appInfo,
                { createPlacesClient(context) },
                options.serverEnvironment,
                authFacade,
                options.lineOfBusiness.toUserType(),
                eligibilityIdProvider,
                interceptorsProvider,
                flags,
                analyticsFacade,
                options.unauthorizedCallback,
                IperceptionsFeedback(options.iperceptionsFeedbackURL ?: ""),
                options.dismissFragment,
                options.ssoByVendorId,
                options.navigateToScreen,
                options.setTabNavBarVisible,
                options.rallyIdCallback
            )
            // The instance is stored before the Koin modules are registered below, so getInstance
            // no longer throws from this point on.
            bundleInstance = GalvovanRallyRewardsBundle()

            /**
             * Checking if Koin is already initialized, when it is not we need to initialize that first
             */
            if (GlobalContext.getOrNull() != null) {
                // A container already exists, so the rewards modules are added to it instead of
                // starting a second one.
                loadKoinModules(rewardsComponent.koinModules)
            } else {
                // Reached only when there is no global container; stopKoin clears any leftover
                // state before startKoin registers the rewards modules with the given context.
                stopKoin()
                startKoin {
                    androidContext(context)
                    modules(rewardsComponent.koinModules)
                }
            }
            // The tracker also receives scheme, configId and the host's flag callback, which the
            // survey bundles below do not get.
            TrackerManagerSDK.init(
                context,
                TrackerManagerSDK.Options(
                    serverEnvironment = options.serverEnvironment,
                    configId = options.configId,
                    hostAppConfiguration = options.hostAppConfiguration,
                    scheme = options.scheme,
                    playStoreUri = options.playStoreUri,
                    null,
                    isFeatureEnabled = options.isFeatureEnabled,
                    authTokenCallback = options.authTokenCallback,
                    analyticEventCallback = options.analyticEventCallback,
                    analyticTriggerCallback = options.analyticTriggerCallback,
                    // The tracker SDK reports a nullable reason; a missing one reaches the host as "".
                    unauthorizedCallback = options.unauthorizedCallback?.let { callback ->
                        { reason: String? -> callback(reason.orEmpty()) }
                    },
                    eligibilityIdCallback = options.eligibilityIdCallback,
                    isProduction = options.isProduction,
                    lineOfBusiness = options.lineOfBusiness.toUserType()
                )
            )
            // Gets the same server, auth, analytics, unauthorized and eligibility callbacks as the
            // tracker, plus configId and dismissFragment.
            HealthProfileSurveyBundle.init(
                context = context,
                options = HealthProfileSurveyBundle.Options(
                    serverEnvironment = options.serverEnvironment,
                    hostAppConfiguration = options.hostAppConfiguration,
                    authTokenCallback = options.authTokenCallback,
                    analyticEventCallback = options.analyticEventCallback,
                    analyticTriggerCallback = options.analyticTriggerCallback,
                    unauthorizedCallback = options.unauthorizedCallback,
                    eligibilityIdCallback = options.eligibilityIdCallback,
                    configId = options.configId,
                    null,
                    isProduction = options.isProduction,
                    dismissFragment = options.dismissFragment
                )
            )
            // Like the tracker, this bundle also receives scheme; it shares the auth and analytics
            // callbacks with the other bundles.
            MiniSurveyBundle.init(
                context = context,
                options = MiniSurveyBundle.Options(
                    serverEnvironment = options.serverEnvironment,
                    hostAppConfiguration = options.hostAppConfiguration,
                    dismissFragment = options.dismissFragment,
                    authTokenCallback = options.authTokenCallback,
                    analyticEventCallback = options.analyticEventCallback,
                    analyticTriggerCallback = options.analyticTriggerCallback,
                    eligibilityIdCallback = options.eligibilityIdCallback,
                    unauthorizedCallback = options.unauthorizedCallback,
                    scheme = options.scheme,
                    configId = options.configId,
                    isProduction = options.isProduction
                )
            )
        }

        /**
         * Throws a RuntimeException until init has stored an instance; it never creates one
         * itself.
         */
        fun getInstance(): GalvovanRallyRewardsBundle = bundleInstance
            ?: throw RuntimeException("GalvovanRallyRewardsBundle.init() must be called before get instance")
    }

    /**
     * A fixed string, not read from packageInfo or from the host build.
     */
    val version: String
        get() = "3.17.0"

    /**
     * Adapts the host's token callback to AuthFacade when Koin has none. Every read of
     * isAuthorized or accessToken calls the callback again.
     */
    private class CallbackAuthFacade(private val getToken: (() -> String?)?) : AuthFacade {
        private var cachedToken: String? = null

        /**
         * Re-evaluated on every read from the current token; an empty token counts as not
         * authorized.
         */
        override val isAuthorized: Boolean
            get() = !currentToken().isNullOrEmpty()

        // "" when neither the callback nor the cache has a token.
        override val accessToken: String
            get() = currentToken().orEmpty()

        // Prefers a fresh token from the callback and falls back to the last known one
        private fun currentToken(): String? = synchronized(this) {
            // A null result keeps the previous token, but an empty result replaces it. Example:
            // the callback returns "abc", then null, so the cache stays "abc" and isAuthorized is
            // true. If it then returns "", the cache becomes "" and isAuthorized turns false. With
            // no callback at all the cache stays null.
            cachedToken = getToken?.invoke() ?: cachedToken
            cachedToken
        }

        /**
         * Asks the callback directly and does not update the cached token.
         */
        override suspend fun refreshToken(): String {
            // The callback runs on the calling coroutine's thread, since no dispatcher switch
            // happens; a null callback or a null result gives an empty string.
            return getToken?.invoke().orEmpty()
        }
    }

    /**
     * Starts the interactor cache clear on an IO coroutine and closes the session scope at once.
     * Nothing waits for the launched job, so the scope can close before the cache clear finishes.
     */
    fun userLoggedOut() {
        GlobalScope.launch(Dispatchers.IO) {
            clearInteractorCache()
        }
        // getScopeOrNull returns null when no scope with this id exists, and then nothing is
        // closed.
        val sessionScope = getKoin().getScopeOrNull("session_scope")
        sessionScope?.close()
    }

    /**
     * Logs the entry type's value, then returns whatever newInstance builds for that type; it does
     * not check that init has run.
     */
    fun getEntryFragment(rewardsEntryType: RewardsEntryType): RallyRewardsEntryFragment {
        printTempLog(rewardsEntryType.value)
        return RallyRewardsEntryFragment.newInstance(rewardsEntryType)
    }

    /**
     * Writes at error level, and toString turns a null message into the text "null".
     */
    private fun printTempLog(message: String?) {
        Log.e("Lorem Ipsum -> ", message.toString())
    }

    /**
     * Calls the host function once per flag name in the constructor and keeps each Boolean, so
     * every property holds a fixed value for the life of the object.
     */
    private class Flags(getFlagByName: (String) -> Boolean) : RewardsFlags {
        private val hideRenewRewardsGiftCards = getFlagByName("hideRenewRewardsGiftCards")

        override val enableIperceptionsPhase2 = getFlagByName("enableIperceptionsPhase2")

        private val enableRenewRewardsReloadableGiftCards =
            getFlagByName("enableRenewRewardsReloadableGiftCards")
        private val enableRenewRewardsChoiceMarketplace =
            getFlagByName("enableRenewRewardsChoiceMarketplace")

        override val enableUcard2023Experience = getFlagByName("enableUcard2023Experience")
        override val enableUcardProductScanner = getFlagByName("enableUcardProductScanner")
        override val enableUcardProductScannerOverlay = getFlagByName("enableUcardProductScannerOverlay")
        override val enableUcardIntroVideo = getFlagByName("enableUcardIntroVideo")
        override val enableUcardRenewActive = getFlagByName("enableUcardRenewActive")
        override val enableUcardRewardsActivities = getFlagByName("enableUcardRewardsActivities")
        override val enableUcardTransactions = getFlagByName("enableUcardTransactions")

        override val enableMnrRewardsUpdates2023 = getFlagByName("enableMnrRewardsUpdates2023")

        override val enableRewardsChoiceHistory = getFlagByName("enableRewardsChoiceHistory")

        override val enableMnrRewardsPaperlessActivity =
            getFlagByName("enableMnrRewardsPaperlessActivity")
        override val enableMnrRewardsSMSActivity = getFlagByName("enableMnrRewardsSMSActivity")
        override val enableMnrRewardsPaperlessNavigationToNative =
            getFlagByName("enableMnrRewardsPaperlessNavigationToNative")
    }
}

/**
 * Used only when Koin holds no LoggingInterceptorsProvider. Each read of this property builds a
 * new provider, and each read of loggingInterceptors builds a new list with a new interceptor.
 */
internal val httpLoggingInterceptor: LoggingInterceptorsProvider
    get() = object : LoggingInterceptorsProvider {
        override val loggingInterceptors: List<Interceptor>
            get() {
                return listOf(
                    HttpLoggingInterceptor().apply {
                        // BuildConfig here resolves to the class in this package. With DEBUG set,
                        // full request and response bodies are logged; otherwise NONE logs
                        // nothing.
                        this.level =
                            if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY
                            else HttpLoggingInterceptor.Level.NONE
                    }
                )
            }
    }

/**
 * init never calls Places.initialize, so Places must already be initialized by the time
 * RewardsComponent invokes the lambda; the Places library rejects createClient before that.
 */
internal fun createPlacesClient(context: Context): PlacesClient = Places.createClient(context)
