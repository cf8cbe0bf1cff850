package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.BuildConfig
import com.calrovo.galvovan.network.interceptor.AuthInterceptorsProvider
import com.calrovo.galvovan.network.interceptor.CallbackAuthInterceptorsProvider
import com.calrovo.galvovan.network.interceptor.RallyAuthInterceptorsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provider responsible for providing auth interceptors.
 * Library builds get the callback based provider, others the Rally one.
 */
internal object AuthInterceptorsProviderDefinition : Function2<Scope, ParametersHolder, AuthInterceptorsProvider> {
    /**
     * Scope and parameters are unused; each call constructs a fresh provider instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthInterceptorsProvider {
        // FEATURE_LIBRARY is a generated BuildConfig field, so this branch is fixed per build, not
        // chosen at runtime.
        return if (BuildConfig.FEATURE_LIBRARY)
            CallbackAuthInterceptorsProvider()
        else
            RallyAuthInterceptorsProvider()
    }
}
