/*
 * Provides the BrandingConfig interface as BrandingConfigImpl, which wraps the value the Koin
 * scope resolves for brandingPref. Any parameters passed at lookup are ignored.
 */
package com.calrovo.galvovan.sharedpreferences.di

import com.calrovo.galvovan.common.model.BrandingConfig
import com.calrovo.galvovan.sharedpreferences.model.BrandingConfigImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BrandingConfigFactory : (Scope, ParametersHolder) -> BrandingConfig {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BrandingConfig {
        return BrandingConfigImpl(
            brandingPref = scope.get()
        )
    }
}
