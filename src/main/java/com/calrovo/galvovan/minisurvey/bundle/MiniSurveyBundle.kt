/*
 * Registers the mini-survey feature's dependencies with Koin for a host app. `init` reads the
 * app's own package info, then resolves each dependency: app info, auth, HTTP logging, analytics
 * and eligibility id. A dependency already registered in a running Koin is used; otherwise a
 * default is built from `Options`. The results go into a `MiniSurveyUhcComponent`, whose modules
 * are loaded into the existing Koin or into a freshly started one. `CallbackAuthFacade` adapts the
 * host's token callback to `AuthFacade`, and `httpLoggingInterceptor` is a lazily built default
 * that logs HTTP traffic through Timber.
 */
package com.calrovo.galvovan.minisurvey.bundle

import android.content.Context
import android.content.pm.PackageManager
import com.calrovo.galvovan.analytic.interactor.core.AnalyticsFacade
import com.calrovo.galvovan.analytic.interactor.core.CallbackAnalyticsFacade
import com.calrovo.galvovan.analytic.interactor.core.CombinedAnalyticEvent
import com.calrovo.galvovan.analytic.interactor.core.CombinedAnalyticTrigger
import com.calrovo.galvovan.auth.AuthFacade
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.ExperienceFlavor
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.common.model.ThemeType
import com.calrovo.galvovan.common.ui.GalvovanTheme
import com.calrovo.galvovan.minisurvey.api.MiniSurveyUhcComponent
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.network.infrastructure.providers.EligibilityIdProvider
import com.calrovo.galvovan.network.infrastructure.providers.LoggingInterceptorsProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.error.KoinAppAlreadyStartedException
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/**
 * The constructor is private, so an instance is only ever created inside `init`.
 */
class MiniSurveyBundle private constructor() : KoinComponent {

  companion object {
    /**
     * Marked volatile so that another thread sees the write made in `init`; each call to `init`
     * replaces it.
     */
    @Volatile private var instance: MiniSurveyBundle? = null

    /**
     * The package lookup runs first, so a `NameNotFoundException` leaves `instance`, the theme and
     * Koin untouched; `startKoin` can still fail later, after those have changed.
     */
    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class, KoinAppAlreadyStartedException::class)
    fun init(context: Context, options: Options) {
      // Looks up this app's own package with flags 0; the deprecated `versionCode` read below is
      // why deprecation warnings are suppressed.
      val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

      instance = MiniSurveyBundle()

      // Dependencies already registered in a running Koin take precedence over the defaults built here
      val appInfo =
        GlobalContext.getOrNull()?.getOrNull<AppInfo>()
          ?: AppInfo(
            applicationId = context.packageName,
            appName = context.applicationInfo.loadLabel(context.packageManager).toString(),
            versionName = packageInfo.versionName.orEmpty(),
            versionCode = packageInfo.versionCode,
            playStoreUri = "options.playStoreUri",
            experienceFlavor =
              when (options.hostAppConfiguration) {
                // The `when` is used as an expression over an enum, so it must be exhaustive; a
                // new `HostAppConfiguration` value will not compile until it is mapped here.
                HostAppConfiguration.RALLY -> ExperienceFlavor.RALLY
                HostAppConfiguration.UHC -> ExperienceFlavor.UHC
              },
            false,
            options.isProduction,
            false
          )

      // The theme is initialized only when the host supplies one; otherwise GalvovanTheme is left
      // as it is.
      options.hostAppTheme?.run {
        // Maps the host's theme choice onto the matching base theme one to one, for example
        // `ThemeType.UHC` to `BaseTheme.UHC`.
        val newTheme =
          when (this) {
            ThemeType.RALLY -> GalvovanTheme.BaseTheme.RALLY
            ThemeType.UHC -> GalvovanTheme.BaseTheme.UHC
          }
        GalvovanTheme.initialize(context, newTheme)
      }

      // If the host passes no `authTokenCallback`, the fallback facade never gets a token:
      // `isAuthorized` is false and `accessToken` is an empty string.
      val authFacade =
        GlobalContext.getOrNull()?.getOrNull<AuthFacade>()
          ?: CallbackAuthFacade(options.authTokenCallback)

      // Falls back to the shared lazy provider defined at the end of this file, so every `init`
      // without a registered provider reuses one interceptor list.
      val loggingInterceptorProvider =
        GlobalContext.getOrNull()?.getOrNull<LoggingInterceptorsProvider>() ?: httpLoggingInterceptor

      val analyticsFacade =
        GlobalContext.getOrNull()?.getOrNull<AnalyticsFacade>()
          ?: CallbackAnalyticsFacade(
            options.analyticEventCallback, options.analyticTriggerCallback
          )

      // The fallback calls the host callback each time `eligibilityId()` is called, so the id is
      // read late rather than fixed at `init`; it returns null when no callback was given.
      val eligibilityIdProvider =
        GlobalContext.getOrNull()?.getOrNull<EligibilityIdProvider>()
          ?: object: EligibilityIdProvider {
            override fun eligibilityId(): String? {
              return options.eligibilityIdCallback?.invoke()
            }
          }

      // Receives every dependency resolved above, together with the host's unauthorized and
      // dismiss callbacks passed through unchanged.
      val component = MiniSurveyUhcComponent(
        appInfo = appInfo,
        resources = context.resources,
        serverEnvironment = options.serverEnvironment,
        authFacade = authFacade,
        hostAppConfiguration = options.hostAppConfiguration,
        eligibilityIdProvider = eligibilityIdProvider,
        loggingInterceptorsProvider = loggingInterceptorProvider,
        analyticsFacade = analyticsFacade,
        unauthorizedCallback = options.unauthorizedCallback,
        dismissFragment = options.dismissFragment
      )

      // With Koin already running, the modules are added to it. Otherwise a new Koin app is
      // started with the Android context, because `startKoin` throws
      // `KoinAppAlreadyStartedException` if one is running.
      if (GlobalContext.getOrNull() != null) {
        loadKoinModules(component.koinUhcModules)
      } else {
        stopKoin()
        startKoin {
          androidContext(context)
          modules(component.koinUhcModules)
        }
      }
    }

  }

  /**
   * Options required to initialize [MiniSurveyBundle].
   */
  class Options(
    val serverEnvironment: ServerEnvironment,
    val hostAppConfiguration: HostAppConfiguration = HostAppConfiguration.UHC,
    val authTokenCallback: (() -> String?)?,
    val analyticEventCallback: ((event: CombinedAnalyticEvent) -> Unit)?,
    val analyticTriggerCallback: ((event: CombinedAnalyticTrigger) -> Unit)?,
    val unauthorizedCallback: ((event: String) -> Unit)?,
    private val navigateToScreen: ((String) -> Unit)? = null,
    val eligibilityIdCallback: (() -> String?)?,
    private val iperceptionsFeedbackURL: String? = null,
    val dismissFragment: (() -> Unit)? = null,
    private val rallyIdCallback: (() -> String?)? = null,
    private val scheme: String = "x-rally",
    private val configId: String = "ConfigID.UHC.value",
    val hostAppTheme: ThemeType? = null,
    val isProduction: Boolean = true
  ) {
    /**
     * Compares all fifteen properties, private ones included. Callbacks are compared with their
     * own `equals`, so two `Options` built from separately created lambdas with the same body are
     * not equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Options) return false

      if (serverEnvironment != other.serverEnvironment) return false
      if (hostAppConfiguration != other.hostAppConfiguration) return false
      if (authTokenCallback != other.authTokenCallback) return false
      if (analyticEventCallback != other.analyticEventCallback) return false
      if (analyticTriggerCallback != other.analyticTriggerCallback) return false
      if (unauthorizedCallback != other.unauthorizedCallback) return false
      if (navigateToScreen != other.navigateToScreen) return false
      if (eligibilityIdCallback != other.eligibilityIdCallback) return false
      if (iperceptionsFeedbackURL != other.iperceptionsFeedbackURL) return false
      if (dismissFragment != other.dismissFragment) return false
      if (rallyIdCallback != other.rallyIdCallback) return false
      if (scheme != other.scheme) return false
      if (configId != other.configId) return false
      if (hostAppTheme != other.hostAppTheme) return false
      if (isProduction != other.isProduction) return false

      return true
    }

    /**
     * Agrees with `equals` by folding in the same fifteen properties in the same order with the
     * usual multiplier of 31. Null properties add 0 and `isProduction` adds 1 or 0.
     */
    override fun hashCode(): Int {
      var result = serverEnvironment.hashCode()
      result = 31 * result + hostAppConfiguration.hashCode()
      result = 31 * result + (authTokenCallback?.hashCode() ?: 0)
      result = 31 * result + (analyticEventCallback?.hashCode() ?: 0)
      result = 31 * result + (analyticTriggerCallback?.hashCode() ?: 0)
      result = 31 * result + (unauthorizedCallback?.hashCode() ?: 0)
      result = 31 * result + (navigateToScreen?.hashCode() ?: 0)
      result = 31 * result + (eligibilityIdCallback?.hashCode() ?: 0)
      result = 31 * result + (iperceptionsFeedbackURL?.hashCode() ?: 0)
      result = 31 * result + (dismissFragment?.hashCode() ?: 0)
      result = 31 * result + (rallyIdCallback?.hashCode() ?: 0)
      result = 31 * result + scheme.hashCode()
      result = 31 * result + configId.hashCode()
      result = 31 * result + (hostAppTheme?.hashCode() ?: 0)
      result = 31 * result + (if (isProduction) 1 else 0)
      return result
    }

    /**
     * Prints every property, including the private ones; callbacks appear as their default object
     * strings.
     */
    override fun toString(): String {
      return "Options(serverEnvironment=$serverEnvironment, hostAppConfiguration=$hostAppConfiguration, authTokenCallback=$authTokenCallback, analyticEventCallback=$analyticEventCallback, analyticTriggerCallback=$analyticTriggerCallback, unauthorizedCallback=$unauthorizedCallback, navigateToScreen=$navigateToScreen, eligibilityIdCallback=$eligibilityIdCallback, iperceptionsFeedbackURL=$iperceptionsFeedbackURL, dismissFragment=$dismissFragment, rallyIdCallback=$rallyIdCallback, scheme=$scheme, configId=$configId, hostAppTheme=$hostAppTheme, isProduction=$isProduction)"
    }

  }

  /**
   * Simple AuthFacade implementation that asks [getToken] for the current authorization token,
   * keeping the last non-null token it returned.
   */
  private class CallbackAuthFacade(val getToken: (() -> String?)?): AuthFacade {

    /**
     * Holds the last non-null token the callback returned; it is read and written only inside
     * `synchronized(this)`.
     */
    private var cachedToken: String? = null
    /**
     * Evaluated on each access, which also asks the token callback and caches its latest
     * non-null token.
     */
    override val isAuthorized: Boolean
      get() = currentToken() != null

    /**
     * Asks the callback again on each read, so a token that was returned once is still reported
     * after the callback starts returning null.
     */
    override val accessToken: String
      get() = currentToken().orEmpty()

    /**
     * For example, if the callback returns "a" and then null, the first call caches and returns
     * "a", and the second keeps "a" because the elvis operator falls back to the cache.
     */
    private fun currentToken(): String? = synchronized(this) {
      cachedToken = getToken?.invoke() ?: cachedToken
      cachedToken
    }

    /**
     * Calls the callback directly, without touching `cachedToken`, and returns an empty string
     * when the callback is absent or returns null.
     */
    override suspend fun refreshToken(): String {
      return getToken?.invoke().orEmpty()
    }
  }
}

/**
 * Built on first access and then shared; the default `lazy` mode synchronizes that first build
 * across threads.
 */
internal val httpLoggingInterceptor: LoggingInterceptorsProvider by lazy {
  object: LoggingInterceptorsProvider {
    /**
     * The BASIC level logs request and response lines without headers or bodies, and each message
     * is sent to Timber at debug level.
     */
    override val loggingInterceptors: List<Interceptor> =
      listOf(HttpLoggingInterceptor { message -> Timber.d(message) }.apply { level = HttpLoggingInterceptor.Level.BASIC })
  }
}
