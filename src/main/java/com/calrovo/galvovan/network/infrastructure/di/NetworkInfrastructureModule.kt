/*
 * Koin definitions that wire the network layer together. A ServerEnvironment and an
 * EligibilityIdProvider feed AddSignatureAndHeadersInterceptor, and that interceptor plus the auth
 * interceptor provider feed one shared ServiceFactory. The Splunk and error-logging services are
 * then read from that ServiceFactory. The module is passed through NetworkModuleConfig.addModule,
 * and its return value is what gets exposed.
 */
package com.calrovo.galvovan.network.infrastructure.di

import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.UserData
import com.calrovo.galvovan.auth.AuthFacade
import com.calrovo.galvovan.auth.LogoutHandler
import com.calrovo.galvovan.network.infrastructure.NetworkModuleConfig
import com.calrovo.galvovan.network.infrastructure.ProductionEnvironment
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.network.infrastructure.ServiceFactory
import com.calrovo.galvovan.network.infrastructure.interceptor.AddSignatureAndHeadersInterceptor
import com.calrovo.galvovan.network.infrastructure.interceptor.AuthInterceptorsProvider
import com.calrovo.galvovan.network.infrastructure.interceptor.CallbackAuthInterceptorsProvider
import com.calrovo.galvovan.network.infrastructure.interceptor.RallyAuthInterceptorsProvider
import com.calrovo.galvovan.network.infrastructure.logging.SplunkService
import com.calrovo.galvovan.network.infrastructure.logging.UhcErrorLoggingService
import com.calrovo.galvovan.network.infrastructure.providers.EligibilityIdProvider
import com.calrovo.galvovan.network.infrastructure.providers.LoggingInterceptorsProvider
import com.calrovo.galvovan.network.infrastructure.providers.ServerEnvironmentProvider
import com.calrovo.galvovan.network.infrastructure.providers.UserDataEligibilityIdProvider
import com.calrovo.galvovan.sharedpreferences.FeatureFlagsMemoryPref
import com.calrovo.galvovan.sharedpreferences.LocalePref
import com.galvovan.firebase.services.analytic.FirebaseAnalyticClient
import java.time.Clock
import org.koin.core.module.Module
import org.koin.dsl.module

val networkInfrastructureModule: Module = NetworkModuleConfig.addModule(module {
    // This is a factory, so the choice is made on every resolution. Production builds always get
    // ProductionEnvironment backed by the feature flags. Any other build takes whatever
    // ServerEnvironmentProvider currently holds.
    factory<ServerEnvironment> {
        if (get<AppInfo>().isProduction) {
            ProductionEnvironment(featureFlags = get<FeatureFlagsMemoryPref>())
        } else {
            get<ServerEnvironmentProvider>().serverEnvironment
        }
    }
    factory<AddSignatureAndHeadersInterceptor> {
        AddSignatureAndHeadersInterceptor(
            server = get<ServerEnvironment>(),
            eligibilityIdProvider = get<EligibilityIdProvider>(),
            appInfo = get<AppInfo>(),
            localePref = get<LocalePref>(),
            clock = get<Clock>()
        )
    }

    // Because ServiceFactory is a single, it is built once and keeps the ServerEnvironment and
    // interceptor instances resolved at that moment. A later environment switch in
    // ServerEnvironmentProvider does not reach it.
    single<ServiceFactory> {
        ServiceFactory(
            serverEnvironment = get<ServerEnvironment>(),
            appInfo = get<AppInfo>(),
            addSignatureAndHeadersInterceptor = get<AddSignatureAndHeadersInterceptor>(),
            loggingInterceptorsProvider = getOrNull<LoggingInterceptorsProvider>(),
            authInterceptorsProvider = get<AuthInterceptorsProvider>(),
            firebaseAnalyticClient = get<FirebaseAnalyticClient>()
        )
    }

    // The provider variant is picked once from AppInfo.isGalvovan and kept for the app's lifetime.
    // Both variants take the same AuthFacade and LogoutHandler.
    single<AuthInterceptorsProvider> {
        if (get<AppInfo>().isGalvovan) {
            RallyAuthInterceptorsProvider(
                authFacade = get<AuthFacade>(),
                logoutHandler = get<LogoutHandler>()
            )
        } else {
            CallbackAuthInterceptorsProvider(
                authFacade = get<AuthFacade>(),
                logoutHandler = get<LogoutHandler>()
            )
        }
    }
    // A new provider wraps the UserData binding resolved at each request.
    factory<EligibilityIdProvider> { UserDataEligibilityIdProvider(get<UserData>()) }
    // Resolving either logging service forces creation of the ServiceFactory singleton, along with
    // its whole dependency chain.
    factory<SplunkService> { get<ServiceFactory>().splunkService }
    factory<UhcErrorLoggingService> { get<ServiceFactory>().uhcErrorLoggingService }
})
