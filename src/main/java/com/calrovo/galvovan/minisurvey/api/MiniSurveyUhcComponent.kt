/*
 * Assembles the Koin modules the mini survey feature needs, joining shared feature modules with
 * one module that binds the host's own objects. The constructor arguments are captured by the
 * definition lambdas, and some bindings are added only when the host supplies a value. Which
 * network setup is used follows `appInfo.isUhc`.
 */
package com.calrovo.galvovan.minisurvey.api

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
import com.calrovo.galvovan.minisurvey.network.di.miniSurveyNetworkModule
import com.calrovo.galvovan.minisurvey.presentation.di.miniSurveyModule
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.network.infrastructure.di.networkInfrastructureModule
import com.calrovo.galvovan.network.infrastructure.providers.EligibilityIdProvider
import com.calrovo.galvovan.network.infrastructure.providers.LoggingInterceptorsProvider
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.dsl.module

class MiniSurveyUhcComponent(
    appInfo: AppInfo,
    resources: Resources,
    serverEnvironment: ServerEnvironment,
    authFacade: AuthFacade,
    hostAppConfiguration: HostAppConfiguration,
    eligibilityIdProvider: EligibilityIdProvider,
    loggingInterceptorsProvider: LoggingInterceptorsProvider,
    analyticsFacade: AnalyticsFacade,
    unauthorizedCallback: ((String) -> Unit)?,
    dismissFragment: (() -> Unit)?
) {
    /**
     * Each `factory` here returns the same captured object on every resolution, so it behaves much
     * like `single`.
     */
    val koinUhcModules: List<Module> = analyticInteractorModule + commonModule +
        ftueInteractorModule + networkInfrastructureModule + uiModule + miniSurveyModule +
        miniSurveyNetworkModule(appInfo.isUhc) + module {
            factory { appInfo }
            single { serverEnvironment }
            factory { authFacade }
            factory { eligibilityIdProvider }
            factory { loggingInterceptorsProvider }
            factory { analyticsFacade }
            // With a null callback no `DismissFragmentCallBack` is declared by this module.
            if (dismissFragment != null) {
                factory { DismissFragmentCallBack(dismissFragment) }
            }
            // Only provide a logout handler when the host app has not registered one already
            if (GlobalContext.getOrNull()?.getOrNull<LogoutHandler>() == null) {
                factory<LogoutHandler> {
                    // A null `unauthorizedCallback` becomes a no-op, and `ActivityProvider` is
                    // resolved from the graph each time a handler is created.
                    LibraryLogoutHandler(get<ActivityProvider>(), unauthorizedCallback ?: { })
                }
            }
        }

    /**
     * Holds the same shared modules as `koinUhcModules`, but binds only `appInfo` from the host.
     */
    private val koinModules: List<Module> = analyticInteractorModule + commonModule +
        ftueInteractorModule + networkInfrastructureModule + uiModule + miniSurveyModule +
        miniSurveyNetworkModule(appInfo.isUhc) + module {
            factory { appInfo }
        }

    companion object
}
