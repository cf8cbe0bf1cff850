package com.calrovo.galvovan.healthprofile.api

import android.content.res.Resources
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
import com.calrovo.galvovan.common.ui.view.DismissFragmentCallBack
import com.calrovo.galvovan.ftue.interactor.di.ftueInteractorModule
import com.calrovo.galvovan.healthprofile.network.di.healthProfileNetworkModule
import com.calrovo.galvovan.healthprofile.presentation.di.healthProfileModule
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.network.infrastructure.di.networkInfrastructureModule
import com.calrovo.galvovan.network.infrastructure.providers.EligibilityIdProvider
import com.calrovo.galvovan.network.infrastructure.providers.LoggingInterceptorsProvider
import com.calrovo.galvovan.survey.interactor.di.surveyInteractorModule
import com.calrovo.galvovan.user.interactor.di.userInteractorModule
import org.koin.core.module.Module
import org.koin.core.context.GlobalContext
import org.koin.dsl.module

/**
 * This class will serve as a way for integrators to
 * inject their library dependencies into healthprofile-library's Koin DI container.
 * It requires them to provide all required host dependencies.
 * It also takes an optional [unauthorizedCallback] which is handed to the library provided [LogoutHandler].
 * A library provided [LogoutHandler] will be created if one
 * wasn't already provided through the Koin instance.
 * It also takes an optional [dismissFragment] callback that is registered as a [DismissFragmentCallBack].
 */

class HealthProfileUhcComponent(
    appInfo: AppInfo,
    resources: Resources,
    serverEnvironment: ServerEnvironment,
    authFacade: AuthFacade,
    hostAppConfiguration: HostAppConfiguration,
    configId: String,
    eligibilityIdProvider: EligibilityIdProvider,
    loggingInterceptorsProvider: LoggingInterceptorsProvider,
    analyticsFacade: AnalyticsFacade,
    unauthorizedCallback: ((String) -> Unit)?,
    dismissFragment: (() -> Unit)?
) {

    companion object

    /**
     * The host-supplied instances come last, after the library modules that resolve them.
     */
    val koinModules: List<Module> = analyticInteractorModule
        .plus(commonModule)
        .plus(ftueInteractorModule)
        .plus(networkInfrastructureModule)
        .plus(uiModule)
        .plus(userInteractorModule)
        .plus(surveyInteractorModule)
        .plus(healthProfileModule)
        .plus(healthProfileNetworkModule(appInfo.isUhc))
        .plus(module(createdAtStart = false) {
            factory<AppInfo> { appInfo }
            single<ServerEnvironment> { serverEnvironment }
            factory<AuthFacade> { authFacade }
            factory<EligibilityIdProvider> { eligibilityIdProvider }
            factory<LoggingInterceptorsProvider> { loggingInterceptorsProvider }
            factory<AnalyticsFacade> { analyticsFacade }
            // With no dismiss callback, no DismissFragmentCallBack is declared here. Resolving one
            // then depends on another module providing it.
            if (dismissFragment != null) {
                factory<DismissFragmentCallBack> {
                    DismissFragmentCallBack(dismissFragment)
                }
            }
            // This lookup runs once, when the component is built, not when the modules are loaded.
            // If Koin has not been started yet, it finds nothing and the library handler is
            // registered.
            val koin = GlobalContext.getOrNull()
            // A host that already registered a LogoutHandler in the root scope keeps its own. The
            // library one is then left out, so this module does not declare a second one.
            val logoutInKoin = koin?.scopeRegistry?.rootScope?.getOrNull<LogoutHandler>()
            if (logoutInKoin == null) {
                factory<LogoutHandler> {
                    LibraryLogoutHandler(
                        get<ActivityProvider>(),
                        unauthorizedCallback ?: { _ ->
                            // No-op when no callback was given
                        }
                    )
                }
            }
        })
}
