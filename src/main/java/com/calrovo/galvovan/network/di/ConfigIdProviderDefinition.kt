package com.calrovo.galvovan.network.di

import com.calrovo.galvovan.network.BuildConfig
import com.calrovo.galvovan.network.services.providers.ConfigIdProvider
import com.calrovo.galvovan.network.services.providers.LibraryConfigIdProvider
import com.calrovo.galvovan.network.services.providers.RallyConfigIdProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provider responsible for providing the config id provider.
 * Library builds get the library provider, others the Rally one.
 */
internal object ConfigIdProviderDefinition : Function2<Scope, ParametersHolder, ConfigIdProvider> {
    /**
     * Scope and parameters are unused; each call constructs a new provider.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigIdProvider {
        // FEATURE_LIBRARY is a generated BuildConfig field, so the choice is made per build, not
        // at runtime.
        return if (BuildConfig.FEATURE_LIBRARY)
            LibraryConfigIdProvider()
        else
            RallyConfigIdProvider()
    }
}
