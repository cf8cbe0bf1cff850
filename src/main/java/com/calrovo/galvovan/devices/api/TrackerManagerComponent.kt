/*
 * Bundles what a host app needs to embed the devices feature: a list of Koin modules and a builder
 * for its navigation graph. The constructor arguments are captured by one inline module, which is
 * appended after the shared feature modules. The host must load koinModules into its Koin context
 * before any device screen resolves dependencies. The companion's navGraphs needs no instance and
 * takes its resources and scheme as direct arguments.
 */
package com.calrovo.galvovan.devices.api

import android.content.res.Resources
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.galvovan.firebase.services.di.firebaseServiceModule
import com.calrovo.galvovan.analytic.interactor.core.AnalyticsFacade
import com.calrovo.galvovan.analytic.interactor.di.analyticInteractorModule
import com.calrovo.galvovan.auth.AuthFacade
import com.calrovo.galvovan.auth.LogoutHandler
import com.calrovo.galvovan.common.di.commonModule
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.common.providers.ActivityProvider
import com.calrovo.galvovan.common.ui.di.uiModule
import com.calrovo.galvovan.common.ui.logout.LibraryLogoutHandler
import com.calrovo.galvovan.devices.common.ConfigIdProvider
import com.calrovo.galvovan.devices.common.DeviceDeepLinkProvider
import com.calrovo.galvovan.devices.common.SchemeProvider
import com.calrovo.galvovan.devices.common.TrackerConnectionStatusProvider
import com.calrovo.galvovan.devices.common.TrackerManagerFlags
import com.calrovo.galvovan.devices.navigation.devicesNavGraph
import com.calrovo.galvovan.devices.network.di.devicesNetworkModule
import com.calrovo.galvovan.devices.presentation.di.devicesModule
import com.calrovo.galvovan.ftue.interactor.di.ftueInteractorModule
import com.calrovo.galvovan.googlefit.client.di.googleFitClientModule
import com.calrovo.galvovan.healthconnect.bundle.di.healthConnectManagerModule
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.network.infrastructure.di.networkInfrastructureModule
import com.calrovo.galvovan.network.infrastructure.providers.EligibilityIdProvider
import com.calrovo.galvovan.network.infrastructure.providers.LoggingInterceptorsProvider
import com.calrovo.galvovan.samsunghealth.client.di.samsungHealthClientModule
import com.calrovo.galvovan.sharedpreferences.di.sharedPreferencesModule
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.dsl.module
import timber.log.Timber

/**
 * Keeps no state beyond koinModules, since the constructor parameters are not properties and are
 * only captured by the definitions below.
 */
class TrackerManagerComponent(
        appInfo: AppInfo?,
        resources: Resources,
        serverEnvironment: ServerEnvironment,
        authFacade: AuthFacade,
        hostAppConfiguration: HostAppConfiguration,
        configId: String,
        scheme: String,
        eligibilityIdProvider: EligibilityIdProvider,
        loggingInterceptorsProvider: LoggingInterceptorsProvider,
        analyticsFacade: AnalyticsFacade,
        unauthorizedCallback: ((String) -> Unit)?,
        trackerManagerFlags: TrackerManagerFlags
) {
    companion object {
        /**
         * Returns a one-element list holding the devices graph. A null startDestinationId is
         * passed unchanged to devicesNavGraph.
         */
        fun navGraphs(
                navController: NavController,
                resources: Resources,
                scheme: String,
                startDestinationId: Int?
        ): List<NavGraph> = listOf(
                navController.devicesNavGraph(
                        startDestinationId = startDestinationId,
                        resources = resources,
                        scheme = scheme,
                )
        )
    }

    /**
     * Koin's Module plus operator joins the modules into a list in the order written, with the
     * host-specific inline module last.
     */
    val koinModules: List<Module> =
            analyticInteractorModule +
            commonModule +
            firebaseServiceModule +
            networkInfrastructureModule +
            ftueInteractorModule +
            devicesModule +
            uiModule +
            devicesNetworkModule +
            googleFitClientModule +
            samsungHealthClientModule +
            healthConnectManagerModule +
            sharedPreferencesModule +
            module {
                // The definition is registered only when appInfo is non-null. Otherwise this
                // module adds no AppInfo definition.
                appInfo?.also { appInfo -> factory { appInfo } }
                // Each lambda here returns the same captured object, so choosing factory or single
                // does not change which instance is returned. A single is also cached by Koin.
                single { serverEnvironment }
                factory { authFacade }
                factory { eligibilityIdProvider }
                factory { loggingInterceptorsProvider }
                factory<AnalyticsFacade> { analyticsFacade }
                // Only register a logout handler if none is available in the running Koin context yet
                if (GlobalContext.getOrNull()?.scopeRegistry?.rootScope?.getOrNull<LogoutHandler>() == null) {
                    // A null unauthorizedCallback becomes an empty lambda, so LibraryLogoutHandler
                    // always receives a non-null callback.
                    factory<LogoutHandler> { LibraryLogoutHandler(get<ActivityProvider>(), unauthorizedCallback ?: { }) }
                }
                factory { trackerManagerFlags }
                // This is the default provider, and its callback only writes a debug log.
                factory<TrackerConnectionStatusProvider> {
                    TrackerConnectionStatusProvider {
                        Timber.d("Tracker connection status callback has not been set yet")
                    }
                }
                // The deep-link, scheme and config-id providers wrap the constructor's resources,
                // scheme and configId. Each is created once per Koin context, on first request.
                single { DeviceDeepLinkProvider(resources) }
                single { SchemeProvider(scheme) }
                single { ConfigIdProvider(configId) }
                single { hostAppConfiguration }
            }
}
