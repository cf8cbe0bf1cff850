/*
 * Combines the shared network modules with a production-only Koin module that binds a no-op
 * logging interceptors provider.
 */
package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.util.EmptyLoggingInterceptorsProvider
import com.calrovo.galvovan.network.util.LoggingInterceptorsProvider
import org.koin.core.module.Module
import org.koin.dsl.module

private val productionNetworkModule: Module = module {
    // Wire the no-op logger for production builds
    factory<LoggingInterceptorsProvider> { EmptyLoggingInterceptorsProvider }
}

/**
 * The production module comes after mainNetworkModule in the resulting list.
 */
val flavorNetworkModule: List<Module> = mainNetworkModule + productionNetworkModule
