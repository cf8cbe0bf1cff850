/*
 * Sets up the health profile survey module for a host app. `init` builds the app info, theme,
 * auth, logging, analytics and eligibility providers, reusing any already bound in a running Koin
 * container and otherwise building them from the callbacks in `Options`. These feed a
 * `HealthProfileUhcComponent`, whose Koin modules are loaded into the existing container or into a
 * newly started one. `init` also stores the singleton that `getInstance` returns to hand out
 * survey entry fragments, so calling `getInstance` before `init` throws.
 */
package com.calrovo.galvovan.healthprofile.bundle

import android.content.Context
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
import com.calrovo.galvovan.healthprofile.api.HealthProfileUhcComponent
import com.calrovo.galvovan.healthprofile.presentation.HealthProfileSurveyEntryFragment
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.network.infrastructure.providers.EligibilityIdProvider
import com.calrovo.galvovan.network.infrastructure.providers.LoggingInterceptorsProvider
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import timber.log.Timber

/**
 * Galvovan Bundle for the "Health Profile" module hierarchy.
 *
 * [Companion.init] must be called before [Companion.getInstance].
 */
public class HealthProfileSurveyBundle private constructor() : KoinComponent {
	/**
	 * Delegates straight to the fragment factory and relies on the Koin modules that `init` loaded
	 * for the fragment's dependencies.
	 */
	public fun getEntryFragment(surveyId: String,
		                        surveyHeaderTitle: String,
		                        viewType: ViewType,
		                        isHealthSurvey: Boolean): HealthProfileSurveyEntryFragment =
		HealthProfileSurveyEntryFragment.newInstance(surveyId, surveyHeaderTitle, viewType, isHealthSurvey)

	public companion object {
		// Volatile so an instance written by `init` on one thread is seen by `getInstance` on
		// another.
		@Volatile
		private var instance: HealthProfileSurveyBundle? = null

		public fun getInstance(): HealthProfileSurveyBundle {
			// Nothing is created lazily here: the instance exists only once `init` has run.
			return instance ?: throw RuntimeException("HealthProfileBundle.init() must be called before get instance")
		}

		public fun init(
			context: Context,
			options: Options
		) {
			val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
			// A host that already runs Koin with an `AppInfo` binding keeps its own; otherwise one
			// is built from the package manager and `Options`.
			val appInfo =
				GlobalContext.getOrNull()?.getOrNull<AppInfo>() ?: AppInfo(
					applicationId = context.packageName,
					appName = context.applicationInfo.loadLabel(context.packageManager).toString(),
					versionName = packageInfo.versionName.orEmpty(),
					versionCode = packageInfo.versionCode,
					playStoreUri = "options.playStoreUri",
					experienceFlavor = when (options.hostAppConfiguration) {
						HostAppConfiguration.UHC -> ExperienceFlavor.UHC
						HostAppConfiguration.RALLY -> ExperienceFlavor.RALLY
					},
					isGalvovan = false,
					isProduction = options.isProduction
				)
			// A null `hostAppTheme` skips theme setup and leaves `GalvovanTheme` as it was.
			val theme = options.hostAppTheme?.let {
				when (it) {
					ThemeType.RALLY -> GalvovanTheme.BaseTheme.RALLY
					ThemeType.UHC -> GalvovanTheme.BaseTheme.UHC
				}
			}
			if (theme != null) {
				GalvovanTheme.initialize(context, theme)
			}
			// Each provider below follows the same order: an existing Koin binding first, then an
			// adapter over the host callbacks.
			val authFacade = GlobalContext.getOrNull()?.getOrNull<AuthFacade>()
				?: CallbackAuthFacade(options.authTokenCallback)
			// Falls back to the shared lazy provider defined at the bottom of this file, so
			// repeated calls to `init` reuse one interceptor list.
			val loggingInterceptors = GlobalContext.getOrNull()?.getOrNull<LoggingInterceptorsProvider>()
				?: httpLoggingInterceptor
			val analytic = GlobalContext.getOrNull()?.getOrNull<AnalyticsFacade>()
				?: CallbackAnalyticsFacade(
					eventCallback = options.analyticEventCallback,
					triggerCallback = options.analyticTriggerCallback
				)
			val eligibilityIdProvider = GlobalContext.getOrNull()?.getOrNull<EligibilityIdProvider>()
				?: object : EligibilityIdProvider {
					// Calls the host callback on every request for the id, and returns null when
					// no callback was given.
					override fun eligibilityId(): String? = options.eligibilityIdCallback?.invoke()
				}
			val galvovan = HealthProfileUhcComponent(
				appInfo = appInfo,
				resources = context.resources,
				serverEnvironment = options.serverEnvironment,
				authFacade = authFacade,
				hostAppConfiguration = options.hostAppConfiguration,
				configId = options.configId,
				eligibilityIdProvider = eligibilityIdProvider,
				loggingInterceptorsProvider = loggingInterceptors,
				analyticsFacade = analytic,
				unauthorizedCallback = options.unauthorizedCallback,
				dismissFragment = options.dismissFragment
			)
			// Calling `init` again replaces the instance and loads the component's modules again.
			instance = HealthProfileSurveyBundle()
			// If Koin is already running, the modules are added to it; otherwise a fresh container
			// is started with the Android context, which `androidContext` requires.
			if (GlobalContext.getOrNull() != null) {
				loadKoinModules(galvovan.koinModules)
			} else {
				stopKoin()
				startKoin {
					androidContext(context)
					modules(galvovan.koinModules)
				}
			}
		}
	}

	/**
	 * Null callbacks disable their feature: without `authTokenCallback`, `accessToken` is "" and
	 * `isAuthorized` is false.
	 */
	public data class Options(
		public val serverEnvironment: ServerEnvironment,
		public val hostAppConfiguration: HostAppConfiguration,
		public val authTokenCallback: (() -> String)?,
		public val analyticEventCallback: ((CombinedAnalyticEvent) -> Unit)?,
		public val analyticTriggerCallback: ((CombinedAnalyticTrigger) -> Unit)?,
		public val unauthorizedCallback: ((message: String) -> Unit)?,
		public val eligibilityIdCallback: (() -> String)?,
		public val configId: String,
		public val hostAppTheme: ThemeType?,
		public val isProduction: Boolean,
		public val dismissFragment: (() -> Unit)?,
	)

	/**
	 * Adapts the host's token callback to `AuthFacade`, keeping the last token it read.
	 */
	private class CallbackAuthFacade(
		private val getToken: (() -> String)?
	) : AuthFacade {
		/**
		 * Written only inside the synchronized `currentToken`.
		 */
		private var cachedToken: String? = null

		/**
		 * Re-evaluated on every read from the current token; an empty token counts as not
		 * authorized.
		 */
		override val isAuthorized: Boolean
			get() = !currentToken().isNullOrEmpty()

		// If [getToken] is null or yields null, the last cached token is returned ("" when none).
		override val accessToken: String
			get() = currentToken().orEmpty()

		/**
		 * Synchronized so that the read of the callback and the update of `cachedToken` happen as
		 * one step across threads.
		 */
		@Synchronized
		private fun currentToken(): String? {
			cachedToken = getToken?.invoke() ?: cachedToken
			return cachedToken
		}

		/**
		 * Returns the callback's token directly, without updating the cached token.
		 */
		override suspend fun refreshToken(): String = getToken?.invoke().orEmpty()
	}
}

/**
 * Built once on first use; the BASIC level logs request and response lines through `Timber.d`.
 */
private val httpLoggingInterceptor by lazy {
	object : LoggingInterceptorsProvider {
		override val loggingInterceptors: List<Interceptor> =
			listOf(HttpLoggingInterceptor { Timber.d(it) }.apply { level = HttpLoggingInterceptor.Level.BASIC })
	}
}
